/*
 * Holds the request addresses the client uses to reach its server, each as a full address string,
 * most of them built by appending a handler path and query to one of two base strings, host and
 * host2. The class has no methods: callers read a constant and, when it ends with an open
 * parameter such as guid=, nid=, id=, type= or param=, append the value themselves before sending.
 * Constants with no open parameter take further parameters after an ampersand, or after a question
 * mark when the string has no query at all. Java copies the values of compile-time constants into
 * every class that reads them, so edits to the final fields here reach callers only when those
 * callers are recompiled. Three fields are not final and are read at run time instead.
 */
package com.dortetra.steelpipe.net;

public class NetApi {

	/**
	 * Not final, so it is an ordinary static field read at run time rather than a copied constant.
	 * It starts as the empty string, and whatever any code assigns to it is what every later
	 * reader sees. No other address here is built from it.
	 */
	public static String REQ_FROM_APP = "";

	/**
	 * Not final and not built from host, so changing host does not move this address, and any code
	 * may reassign it at run time. Every reader sees the latest assignment.
	 */
	public static String file_upload = "http://m.tubetrade.example/"; // 文件上传
	/**
	 * Every address built from this string appends a path that has no leading slash, such as
	 * tools/Login.ashx, so the trailing slash here is the only separator between host and path.
	 * Dropping it would join the last host character straight onto "tools" in every derived
	 * constant at once.
	 */
	public static final String host = "https://m.tubetrade.example/";

	/**
	 * Holds the same string as host, but the two are separate constants. Each derived address uses
	 * exactly one of them, so changing host2 moves only the addresses written as host2 + ..., and
	 * the host group keeps the old value.
	 */
	public static final String host2 = "https://m.tubetrade.example/";

	/**
	 * These three equal host2 exactly, with no handler path, so a caller must append the full path
	 * and query itself. Like host2 they end in a slash, so the appended part must not begin with
	 * one.
	 */
	public static final String publish_post = host2;
	public static final String search = host2;
	public static final String login_by_other = host2;
	/**
	 * Ends with a slash after down, so whatever the caller appends is read as a path inside that
	 * folder rather than a query parameter.
	 */
	public static final String shareS = host + "down/";

	/**
	 * No open parameter: the login details go elsewhere in the request, or after an ampersand,
	 * since the query already holds action=UserLogin.
	 */
	public static final String login = host2 + "tools/Login.ashx?action=UserLogin";// 登录
	/**
	 * Ends at guid=, the pattern most addresses below follow: the caller appends the user's guid
	 * directly. Appending nothing still sends a guid parameter, just with an empty value.
	 */
	public static final String UserShare = host2 + "tools/Login.ashx?action=UserShare&guid=";// 查询迎春分享/领取/分享次数

	/**
	 * Same handler and action as login, with the extra f=3 parameter already in the query; the two
	 * strings differ only in that suffix.
	 */
	public static final String loginceshi = host2 + "tools/Login.ashx?action=UserLogin&f=3";// 登录
	/**
	 * Written as a complete literal address with its own host, so edits to host or host2 do not
	 * change it. Its path and query match loginceshi.
	 */
	public static final String loginceshi1 = "https://m.metalmarket.example/tools/Login.ashx?action=UserLogin&f=3";// 登录备用

	/**
	 * Both reset and forget use the Register handler and carry f=3 in the query, while
	 * forget_question sits on the Other handler with no such parameter.
	 */
	public static final String reset = host2 + "tools/Register.ashx?action=UserResetPassword&f=3";// 重置密码
	public static final String forget = host2 + "tools/Register.ashx?action=UserGetPassword&f=3";// 忘记密码
	public static final String forget_question = host2 + "tools/Other.ashx?action=SafeQuestion";// 查询安全问题

	public static final String register = host2 + "tools/Register.ashx?action=UserRegister&f=3"; // 注册
	public static final String phoneCode = host2 + "tools/Register.ashx?action=UserVerifySMSCode";// 获取验证码
	public static final String SmsCodeValidate = host2 + "tools/Register.ashx?action=SmsCodeValidate";// 短信验证码校验
	/**
	 * Ends at param=, so the name to check is appended directly. The caller must URL-encode it: an
	 * unencoded ampersand or space would split or break the query.
	 */
	public static final String username_check = host2
			+ "tools/Register.ashx?action=UserNameValidate&param="; // 用户名验证

	/**
	 * The four address book constants share one handler and differ only in the action name; each
	 * ends at guid=, so the same user guid appended to any of them identifies the owner.
	 */
	public static final String editAddress = host2
			+ "tools/Manage.ashx?action=AcceptAddressAdd&guid="; // 添加通讯录
	public static final String editAddress_list = host2
			+ "tools/Manage.ashx?action=AcceptAddressList&guid="; // 查询通讯录
	public static final String editAddress_deit = host2
			+ "tools/Manage.ashx?action=AcceptAddressEdit&guid="; // 编辑通讯录
	public static final String editAddress_show = host2
			+ "tools/Manage.ashx?action=AcceptAddressShow&guid="; // 显示单一通讯录

	/**
	 * Points at a static .json file rather than a handler, so the string has no query; any
	 * parameter added to it must begin with a question mark, not an ampersand.
	 */
	public static final String region = host + "tools/inviteTenderRegion.json"; // 获取省市
	/**
	 * UploadAjax, GlUploadAjax and GMUploadAjax are three names for one identical string with no
	 * action parameter. Changing one leaves the other two pointing at the old address, so all
	 * three must be edited together to move the upload target.
	 */
	public static final String UploadAjax = host + "tools/UploadAjax.ashx?guid=";// 头像上传
	public static final String GlUploadAjax = host + "tools/UploadAjax.ashx?guid="; // 普通图片上传
	public static final String GMUploadAjax = host + "tools/UploadAjax.ashx?guid="; //官媒社区图片上传
	/**
	 * Same handler as UploadAjax but names action=UpLoadFile before guid=, so appending a guid
	 * yields a query with both parameters.
	 */
	public static final String photo_upload = host + "tools/UploadAjax.ashx?action=UpLoadFile&guid="; // 图片上传

	/**
	 * The three share links differ only in the number after share, and each ends at nid=, so the
	 * caller appends the news id to get the link for that item.
	 */
	public static final String tt_share = host + "news/share2/?nid=";// 头条分享
	public static final String zx_share = host + "news/share1/?nid=";// 资讯分享
	public static final String pj_share = host + "news/share4/?nid=";// 票据分享

	/**
	 * The handler is spelled manage.ashx in some constants and Manage.ashx in others; the strings
	 * are sent exactly as written, so a text search for one spelling misses the other.
	 */
	public static final String userhead_upload = host
			+ "tools/manage.ashx?action=UserImgEdit&guid="; // 个人中心头像修改
	/**
	 * person_file and person_fileShow are the same string; both end at guid= and take the guid
	 * appended by the caller.
	 */
	public static final String person_file = host
			+ "tools/Manage.ashx?action=UserShow&guid="; // 个人中心资料显示
	public static final String person_fileShow = host
			+ "tools/Manage.ashx?action=UserShow&guid="; // 根据编号，显示用户资料
	public static final String person_headShow = host
			+ "tools/manage.ashx?action=UserImgShow&guid="; // 显示用户头像
	public static final String person_file_edit = host
			+ "tools/Manage.ashx?action=UserEdit&guid="; // 个人中心资料修改
	public static final String reset_pwd = host
			+ "tools/Manage.ashx?action=PasswordEdit&guid="; // 个人中心密码重设
	public static final String person_history = host
			+ "tools/manage.ashx?action=GoodsVisitList&guid="; // 个人中心查看资源查询
	public static final String person_disclose = host
			+ "tools/manage.ashx?action=BrokeNewsEdit&guid="; // 个人中心消息报料
	public static final String person_collect = host
			+ "tools/manage.ashx?action=UserCollectList&guid="; // 个人中心我的收藏
	public static final String person_message = host
			+ "tools/manage.ashx?action=AcceptLetterList&guid="; // 个人中心我的消息
	public static final String person_easemob_isopen = host
			+ "tools/Manage.ashx?action=EasemobIsOpen&guid="; //环信是否开启验证
	public static final String person_userback = host
			+ "tools/Manage.ashx?action=FeedbackEdit&guid="; // 个人中心用户反馈
	public static final String person_account = host
			+ "tools/Manage.ashx?action=UserShopAdd&guid="; // 个人中心申请开户
	public static final String person_accountShow = host
			+ "tools/Manage.ashx?action=UserShopShow&guid="; // 个人中心申请开户显示
	public static final String person_companyInfo = host
			+ "tools/Manage.ashx?action=ShopArchivesEdit&guid="; // 个人中心商家档案添加修改
	public static final String person_companyShow = host
			+ "tools/Manage.ashx?action=ShopArchivesShow&guid="; // 个人中心商家档案显示

	/**
	 * The mine_bill constants come in list/delete pairs on the same handler, each pair differing
	 * only in the action suffix (List or Del), and all end at guid=.
	 */
	public static final String mine_bill_buiness = host
			+ "tools/manage.ashx?action=CommercialDiscountList&guid="; // 商业保兑查询
	public static final String mine_bill_delbuiness = host
			+ "tools/manage.ashx?action=CommercialDiscountDel&guid="; // 商业保兑删除
	public static final String mine_bill_sliver = host
			+ "tools/manage.ashx?action=BankDiscountList&guid="; // 银行承兑查询
	public static final String mine_delbill_sliver = host
			+ "tools/manage.ashx?action=BankDiscountDel&guid="; // 银行承兑删除
	public static final String mine_bill_equ = host
			+ "tools/manage.ashx?action=BankInquiryList&guid="; // 银行报价查询
	public static final String mine_delbill_equ = host
			+ "tools/manage.ashx?action=BankInquiryDel&guid="; // 银行报价删除
	public static final String mine_collect_del = host
			+ "tools/manage.ashx?action=UserCollectDel&guid="; // 我的收藏删除
	public static final String mine_purchase_del = host
			+ "tools/manage.ashx?action=PurchaseDel&guid="; // 求购信息删除
	public static final String mine_reply_del = host
			+ "tools/manage.ashx?action=MyPurchaseReplyDel&guid="; // 报价信息删除
	/**
	 * A fixed acid value and no guid, so every user receives the same request; no value needs
	 * appending.
	 */
	public static final String mine_dialog = host + "tools/AD.ashx?acid=19";//我的

	/**
	 * This purchase and order group is built from host2, while the mine_ group just above uses
	 * host; changing one base string moves only its own group.
	 */
	public static final String purchase_list = host2
			+ "tools/manage.ashx?action=PurchaseList&guid="; // 求购信息查询
	public static final String mypurchase_list = host2
			+ "tools/manage.ashx?action=MyPurchaseReply&guid="; // 我的报价单查询
	public static final String myreply_list = host2
			+ "tools/manage.ashx?action=MyPurchaseReplyList&guid="; // 我的报价查询
	public static final String reply_list = host2
			+ "tools/manage.ashx?action=PurchaseReplyList&guid="; // 我的求购报价信息查询
	public static final String reply_zhongbiao = host2
			+ "tools/manage.ashx?action=PurchaseReplyPass&guid="; // 中标操作
	public static final String store_order = host2
			+ "tools/manage.ashx?action=GetGoodsOrderList&guid="; // 资讯成交查询
	public static final String my_order = host2
			+ "tools/manage.ashx?action=PlaceGoodsOrderList&guid="; // 资讯下单查询

	/**
	 * The Bill handler constants have no open parameter; form data or any extra query parameter
	 * goes after an ampersand, since each query already starts with action=.
	 */
	public static final String silver_enquiry = host
			+ "tools/Bill.ashx?action=BankInquiryAdd"; // 银行报价提交
	public static final String silver_enquiry_time = host
			+ "tools/Bill.ashx?action=BankTimeLimit"; // 银行报价期限
	public static final String silver_enquiry_type = host
			+ "tools/Bill.ashx?action=AcceptanceBank"; // 银行类型查询
	public static final String dis_silver_commit = host
			+ "tools/Bill.ashx?action=BankDiscountAdd"; // 银行承兑提交
	public static final String dis_business_mode = host
			+ "tools/Bill.ashx?action=TradingMode"; // 商业承兑交易方式
	public static final String dis_business_commit = host
			+ "tools/Bill.ashx?action=CommercialDiscountAdd"; // 商业承兑提交
	public static final String business_time = host
			+ "tools/Bill.ashx?action=TimeLimit"; // 商业保兑期限
	public static final String disclaimer = host
			+ "tools/other.ashx?action=BillDeclare"; // 免责声明
	/**
	 * Neither string has an extension or a query, so the first parameter a caller adds must start
	 * with a question mark.
	 */
	public static final String steel_category = host + "tools/newsVariety"; // 商品品种
	public static final String steel_region = host + "tools/newsRegion"; // 发货地区
	/**
	 * bill_news and bill_news_web both end at nid=, so the same news id appended to each gives the
	 * handler address and the page address for one item.
	 */
	public static final String bill_news = host
			+ "tools/newsInfo4.ashx?action=NewsInfoShow&nid="; // 票，圈，报，专家，公告全文
	public static final String bill_news_web = host
			+ "news/appcontent4/?nid="; // 票，圈，报，专家，公告分享全文
	/**
	 * Collecting a bill item goes through the Login handler, not the newsInfoComment4 handler that
	 * the rest of this group uses.
	 */
	public static final String bill_news_shoucang = host
			+ "tools/Login.ashx?action=CollectBill&guid="; // 票，圈，报，专家，公告收藏
	/**
	 * This group on newsInfoComment4 uses the same action names as the groups on newsInfoComment1,
	 * newsInfoComment2 and newsInfoComment3 further down; only the handler number differs, so
	 * adding an action means adding it to each group.
	 */
	public static final String bill_new_bad = host
			+ "tools/newsInfoComment4.ashx?action=NewsInfoCriticize&guid="; // 票，圈，报，专家，公告踩
	public static final String bill_new_good = host
			+ "tools/newsInfoComment4.ashx?action=NewsInfoPraise&guid="; // 票，圈，报，专家，公告赞
	public static final String bill_postList = host
			+ "tools/newsInfoComment4.ashx?action=NewsInfoCommentList1&guid="; // 票，圈，报，专家，公告评论列表
	public static final String bill_comment_post = host
			+ "tools/newsInfoComment4.ashx?action=CommentEdit&guid="; // 票，圈，报，专家，公告评论添加
	public static final String bill_comment_criticize = host
			+ "tools/newsInfoComment4.ashx?action=CommentCriticize&guid="; // 票，圈，报，专家，公告评论踩
	public static final String bill_comment_reply = host
			+ "tools/newsInfoComment4.ashx?action=CommentReply&guid="; // 票，圈，报，专家，公告回复
	public static final String bill_comment_praise = host
			+ "tools/newsInfoComment4.ashx?action=CommentPraise&guid="; // 票，圈，报，专家，公告评论赞
	/**
	 * Same AD handler as mine_dialog with a different fixed acid value; no guid is sent.
	 */
	public static final String bill_banner = host+ "tools/AD.ashx?acid=18";//票
	
	/**
	 * listBlessing is built from host2 while the two blessing constants after it use host, so each
	 * follows a different base string.
	 */
	public static final String listBlessing = host2
			+ "tools/Blessing.ashx?action=BlessingList"; // 献词查询
	public static final String upBlessing = host
			+ "tools/Blessing.ashx?action=BlessingAdd"; // 献词添加
	/**
	 * Same UpLoadFile action as photo_upload but on the Blessing handler and with no guid
	 * parameter at all.
	 */
	public static final String noGuidUpFiel = host
			+ "tools/Blessing.ashx?action=UpLoadFile"; // 文件上传
	/**
	 * shop_audit and shop_audit_show use different actions (ShopAudit and ShopAuditShow2) on the
	 * same handler; both end at guid=.
	 */
	public static final String shop_audit = host
			+ "tools/manage.ashx?action=ShopAudit&guid="; // 申请开店
	public static final String shop_audit_show = host
			+ "tools/manage.ashx?action=ShopAuditShow2&guid="; // 申请开店显示

	/**
	 * searchCity and newUrl_zbsd are the same string; NewsInfoCategory differs only in its action
	 * on the same newsInfo3 handler.
	 */
	public static final String searchCity = host2
			+ "tools/newsInfo3.ashx?action=NewsInfoList"; // 查询城市动态
	public static final String newUrl_zbsd = host2
			+ "tools/newsInfo3.ashx?action=NewsInfoList"; // 资讯-找标速递列表
	public static final String NewsInfoCategory = host2
			+ "tools/newsInfo3.ashx?action=NewsInfoCategory"; // 资讯-找标速递分类
	/**
	 * Same NewsInfoList action as newUrl_zbsd but on the newsInfo2 handler and built from host
	 * instead of host2.
	 */
	public static final String newUrl_jrtt = host
			+ "tools/newsInfo2.ashx?action=NewsInfoList"; // 资讯-今日头条列表

	// 票据资讯分类列表
	public static final String news_info_1 = host + "tools/newsInfo4.ashx?action=NewsInfoList&cid=1";
	/**
	 * news_info_1 to news_info_4 differ only in the final cid value, 1 to 4; callers adding
	 * parameters append them after an ampersand.
	 */
	public static final String news_info_2 = host + "tools/newsInfo4.ashx?action=NewsInfoList&cid=2";
	public static final String news_info_3 = host + "tools/newsInfo4.ashx?action=NewsInfoList&cid=3";
	public static final String news_info_4 = host + "tools/newsInfo4.ashx?action=NewsInfoList&cid=4";
	
	/**
	 * dakaUrl2 is dakaUrl with ps=2&pn=1 already added, so a caller must not append ps or pn to it
	 * again, or the query will carry each twice.
	 */
	public static final String dakaUrl = host2 + "tools/Other.ashx?action=BigShotList";// 首页大咖详情
	public static final String dakaUrl2 = host2
			+ "tools/Other.ashx?action=BigShotList&ps=2&pn=1";// 首页大咖二详情
	/**
	 * Ends at id=, not nid=, so the identifier appended here is the one the BigShotList results
	 * supply.
	 */
	public static final String dakaDetails = host2
			+ "tools/Other.ashx?action=BigShotShow&id="; // 资讯-大咖详情
	public static final String daka_guanzhu = host
			+ "tools/Login.ashx?action=CollectLecture&guid="; // 大咖关注
	/**
	 * The forum share link also takes id=, while the news share links below take nid=.
	 */
	public static final String dakaFormDetails = host + "daka/appcontent/?id="; // 资讯-大咖论坛短信分享链接
	/**
	 * newsStellUrl, newsxpressUrl and newsurl all call NewsInfoList on the Other handler and
	 * differ only in cid (1, 21 and 7).
	 */
	public static final String newsStellUrl = host + "tools/Other.ashx?action=NewsInfoList&cid=1"; // 资讯-焦点动态列表
	public static final String newsDetails = host + "tools/newsInfoComment1.ashx?action=InfoShow&nid="; // 资讯-焦点动态详情
	public static final String newsDetails_jrtt = host + "tools/newsInfo2.ashx?action=NewsInfoShow&nid="; // 资讯-今日头条详情
	public static final String newsDetails_zbsd = host + "tools/newsInfo3.ashx?action=NewsInfoShow&nid="; // 资讯-找标速递详情
	public static final String newsxpressUrl = host + "tools/Other.ashx?action=NewsInfoList&cid=21"; // 资讯-北京南商栏目
	public static final String newsurl = host + "tools/Other.ashx?action=NewsInfoList&cid=7"; // 快讯新闻
	/**
	 * These four share links use appcontent, appcontent1, appcontent2 and appcontent3; each ends
	 * at nid= and takes the news id.
	 */
	public static final String newsFormDetails = host + "news/appcontent/?nid="; // 焦点动态短信分享链接
	public static final String newsFormDetails_jrgq = host + "news/appcontent1/?nid="; // 今日钢企短信分享链接
	public static final String newsFormDetails_jrtt = host + "news/appcontent2/?nid="; // 今日头条短信分享链接
	public static final String newsFormDetails_zbsd = host + "news/appcontent3/?nid="; // 找标速递短信分享链接
	public static final String teamWorkUrl_home = host + "tools/Other.ashx?action=IndexBrand"; // 首页-品牌链接
	/**
	 * teamWorkUrl2 and teamWorkUrlceshi are the same string, both being teamWorkUrl with ps=4&pn=1
	 * appended.
	 */
	public static final String teamWorkUrl = host + "tools/Other.ashx?action=BrandList"; // 品牌链接
	public static final String teamWorkUrl2 = host + "tools/Other.ashx?action=BrandList&ps=4&pn=1"; // 品牌链接2
	public static final String teamWorkUrlceshi = host + "tools/Other.ashx?action=BrandList&ps=4&pn=1"; // 品牌链接-测试链接
	public static final String queryUser_Info = host2 + "tools/manage.ashx?action=EasemobUserInfo&guid="; // 查询环信信息接口
	/**
	 * Same path and query as UploadAjax, but built from host2, so it follows host2 if the two base
	 * strings ever differ.
	 */
	public static final String proUpImage = host2 + "tools/UploadAjax.ashx?guid="; // 图片上传接口

	// 查找用户名是否注册
	public static final String equry_userYN = host2
			+ "tools/manage.ashx?action=RegisteredName&guid=";
	// 查询手机号是否注册
	public static final String equry_uaerRegister = host2
			+ "tools/manage.ashx?action=RegisteredMobile&guid=";
	// 注册时获取用户环信用户名和密码
	public static final String esmobPW = host2
			+ "tools/manage.ashx?action=EasemobUser&guid=";
	// 开通环信账号
	public static final String openEsmob = host2
			+ "tools/manage.ashx?action=EasemobOpen&guid=";
	// 服务协议
	public static final String userAgreement = host
			+ "tools/other.ashx?action=AppUserProtocol";

	// 帮助（电话与QQ）
	public static final String getPhoneAndQQ = host
			+ "tools/other.ashx?action=AppHelp";

	// 今日钢企
	public static final String main_newsStell_detailUrl = host2
			+ "tools/newsInfo1.ashx?action=NewsInfoShow&type=";
	/**
	 * main_newsStell_detailUrl, main_newsStellUrl and today_newsStellUrl share the newsInfo1
	 * handler and end at type=, so the caller appends the type value right after them.
	 */
	public static final String main_newsStellUrl = host2
			+ "tools/newsInfo1.ashx?action=IndexNewsInfo&type=";
	public static final String today_newsStellUrl = host2
			+ "tools/newsInfo1.ashx?action=NewsInfoList&type=";
	/**
	 * 今日头条主页推荐
	 */
	public static final String main_jrtt_vouch = host2
			+ "tools/newsInfo2.ashx?action=IndexNewsInfo";
	/**
	 * 找标速递主页推荐
	 */
	public static final String main_zbsd_vouch = host2
			+ "tools/newsInfo3.ashx?action=IndexNewsInfo";
	/**
	 * 求购价格与购买
	 */
	public static final String priceQG = host2 + "tools/Purchase.ashx?action=PurchasePrice";
	/**
	 * Each price and buy pair follows one rule: the price address takes no guid, while the buy
	 * address ends at guid= because the purchase is charged to a user.
	 */
	public static final String BuyNewsQG = host2 + "tools/Purchase.ashx?action=BuyPurchase&guid=";
	/**
	 * 找标速递价格与购买
	 */
	public static final String priceZB = host2 + "tools/newsInfo3.ashx?action=NewsInfoPrice";
	/**
	 * Same pairing on the newsInfo3 handler: NewsInfoPrice without a guid, BuyNewsInfo with one.
	 */
	public static final String BuyNewsZB = host2 + "tools/newsInfo3.ashx?action=BuyNewsInfo&guid=";

	/**
	 * 开通加工、开通店铺、今日钢企的价格与购买
	 */
	public static final String priceKTJG = host2
			+ "tools/manage.ashx?action=ProcessingOpenPrice";
	/**
	 * ProcessingOpen and ShopOpen below both use the manage handler and follow the same
	 * price-without-guid, buy-with-guid pattern.
	 */
	public static final String BuyNewsKTJG = host2
			+ "tools/manage.ashx?action=ProcessingOpen&guid=";
	public static final String priceKTDP = host2
			+ "tools/manage.ashx?action=ShopOpenPrice";
	public static final String BuyNewsKTDP = host2
			+ "tools/manage.ashx?action=ShopOpen&guid=";
	/**
	 * priceGQ and BuyNewsGQ repeat the pattern on the newsInfo1 handler.
	 */
	public static final String priceGQ = host2 + "tools/newsInfo1.ashx?action=NewsInfoPrice";
	public static final String BuyNewsGQ = host2 + "tools/newsInfo1.ashx?action=BuyNewsInfo&guid=";

	/**
	 * 焦点动态
	 */
	public static final String comment_praise = host2
			+ "tools/newsInfoComment1.ashx?action=CommentPraise&guid=";
	public static final String comment_criticize = host2
			+ "tools/newsInfoComment1.ashx?action=CommentCriticize&guid=";
	/**
	 * Comment-level actions (CommentPraise, CommentCriticize) and article-level actions
	 * (NewsInfoPraise, NewsInfoCriticize) sit on the same handler, so picking the wrong constant
	 * rates the article instead of a comment or the reverse.
	 */
	public static final String goodDetails = host2
			+ "tools/newsInfoComment1.ashx?action=NewsInfoPraise&guid=";
	public static final String badDetails = host2
			+ "tools/newsInfoComment1.ashx?action=NewsInfoCriticize&guid=";
	public static final String comment_postList = host2
			+ "tools/newsInfoComment1.ashx?action=NewsInfoCommentList1&guid=";
	public static final String comment_post = host2
			+ "tools/newsInfoComment1.ashx?action=CommentEdit&guid=";
	public static final String comment_reply = host2
			+ "tools/newsInfoComment1.ashx?action=CommentReply&guid=";

	/**
	 * 今日头条
	 */
	public static final String comment_praise_jrtt = host2
			+ "tools/newsInfoComment2.ashx?action=CommentPraise&guid=";
	public static final String comment_criticize_jrtt = host2
			+ "tools/newsInfoComment2.ashx?action=CommentCriticize&guid=";
	/**
	 * Same action names as the focus group above, on newsInfoComment2; all end at guid=.
	 */
	public static final String goodDetails_jrtt = host2
			+ "tools/newsInfoComment2.ashx?action=NewsInfoPraise&guid=";
	public static final String badDetails_jrtt = host2
			+ "tools/newsInfoComment2.ashx?action=NewsInfoCriticize&guid=";
	public static final String comment_postList_jrtt = host2
			+ "tools/newsInfoComment2.ashx?action=NewsInfoCommentList1&guid=";
	public static final String comment_post_jrtt = host2
			+ "tools/newsInfoComment2.ashx?action=CommentEdit&guid=";
	public static final String comment_reply_jrtt = host2
			+ "tools/newsInfoComment2.ashx?action=CommentReply&guid=";

	/**
	 * 找标速递
	 */
	public static final String comment_praise_zbsd = host2
			+ "tools/newsInfoComment3.ashx?action=CommentPraise&guid=";
	public static final String comment_criticize_zbsd = host2
			+ "tools/newsInfoComment3.ashx?action=CommentCriticize&guid=";
	/**
	 * Same action names again, on newsInfoComment3.
	 */
	public static final String goodDetails_zbsd = host2
			+ "tools/newsInfoComment3.ashx?action=NewsInfoPraise&guid=";
	public static final String badDetails_zbsd = host2
			+ "tools/newsInfoComment3.ashx?action=NewsInfoCriticize&guid=";
	public static final String comment_postList_zbsd = host2
			+ "tools/newsInfoComment3.ashx?action=NewsInfoCommentList1&guid=";
	public static final String comment_post_zbsd = host2
			+ "tools/newsInfoComment3.ashx?action=CommentEdit&guid=";
	public static final String comment_reply_zbsd = host2
			+ "tools/newsInfoComment3.ashx?action=CommentReply&guid=";
	/**
	 * 大咖论坛版块
	 */
	public static final String comment_dakapraise = host2
			+ "tools/BigShotComment.ashx?action=CommentPraise&guid=";
	public static final String comment_dakacriticize = host2
			+ "tools/BigShotComment.ashx?action=CommentCriticize&guid=";
	/**
	 * This handler names its actions InfoPraise, InfoCriticize and CommentList rather than the
	 * news forms, so this group cannot be made from a news group by changing only the handler
	 * name.
	 */
	public static final String goodDakaDetails = host2
			+ "tools/BigShotComment.ashx?action=InfoPraise&guid=";
	public static final String badDakaDetails = host2
			+ "tools/BigShotComment.ashx?action=InfoCriticize&guid=";
	public static final String comment_dakapostList = host2
			+ "tools/BigShotComment.ashx?action=CommentList&guid=";
	public static final String comment_dakapost = host2
			+ "tools/BigShotComment.ashx?action=CommentEdit&guid=";
	public static final String comment_dakareply = host2
			+ "tools/BigShotComment.ashx?action=CommentReply&guid=";

	/**
	 * 求购
	 */
	public static final String askbuySub = host2
			+ "tools/Purchase.ashx?action=PurchaseSave&guid="; // 求购信息提交
	/**
	 * askbuySub and askbuyGo both end at guid= on the Purchase handler; the listing and count
	 * constants below use the Other handler and take no guid.
	 */
	public static final String askbuyGo = host2
			+ "tools/Purchase.ashx?action=PurchaseMessage&guid="; // 求购信息再次发布
	public static final String askbuyUrl = host
			+ "tools/Other.ashx?action=PurchaseList"; // 求购大咖查询总列表
	public static final String askbuyCount = host
			+ "tools/Other.ashx?action=PurchaseNotExpireStatistics"; // 求购大咖查询条数统计
	public static final String main_statistics = host
			+ "tools/Other.ashx?action=PurchaseStatisticsList"; // 种类统计
	public static final String askbuyCount_New = host
			+ "tools/Other.ashx?action=PurchaseTodayStatistics&f=3"; // 最新求购条数
	public static final String askbuyCount_BJ = host
			+ "tools/Other.ashx?action=PurchaseReplyStatistics&f=3"; // 最新报价条数
	/**
	 * Same action as askbuyCount with f=3 added, so the two strings differ only in that suffix.
	 */
	public static final String askbuyCount_QG = host
			+ "tools/Other.ashx?action=PurchaseNotExpireStatistics&f=3"; // 最新求购（非摘要）条数
	public static final String askbuyCount_ZJ = host
			+ "tools/Other.ashx?action=PurchaseStatistics&f=3"; // 最新中间（非摘要）条数
	public static final String askbuyBillUrl = host
			+ "tools/Other.ashx?action=PurchaseShow&guid="; // 求购单查看全文
	public static final String askbuyBaojia = host
			+ "tools/Purchase.ashx?action=PurchaseReply&guid="; // 求购单报价
	/**
	 * Same handler as main_statistics with the action name ending in 2; the two are different
	 * actions.
	 */
	public static final String PurchaseStatisticsList2 = host
			+ "tools/Other.ashx?action=PurchaseStatisticsList2";//种类统计
	/**
	 * Ends at type=, so the category type is appended right after it.
	 */
	public static final String fb_qiugou_cpmc = host
			+ "tools/Purchase.ashx?action=PurchaseCategory&type="; // 求购发布，钢材分类，品牌查询

	/**
	 * Ends at type=, like the purchase banners below; AD_LB_MAIN and AD_LB_JRTT have no type
	 * parameter.
	 */
	public static final String AD_LB_JRGQ = host
			+ "tools/AD.ashx?acid=5&type="; // 今日归类
	// 首页轮播
	public static final String AD_LB_MAIN = host + "tools/AD.ashx?acid=4";
	// 金融头条轮播
	public static final String AD_LB_JRTT = host + "tools/AD.ashx?acid=8";

	/**
	 * The three purchase banner constants use acid 14, 15 and 16 and each ends at type=.
	 */
	public static final String AD_LB_QIUGOU = host + "tools/AD.ashx?acid=14&type=";
	public static final String AD_LB_QIUGOU_LISTTOP = host + "tools/AD.ashx?acid=15&type=";
	public static final String AD_LB_QIUGOU_XQ = host + "tools/AD.ashx?acid=16&type=";
	/**
	 * Ends at guid=; the caller appends the guid whose login state is checked.
	 */
	public static final String ifLogin = host + "tools/Login.ashx?action=AppCheckLogin&guid=";

	/**
	 * 版本更新
	 */
	public static final String VERSION_UPDATE = host
			+ "tools/Other.ashx?action=AndroidAppVersion";// 版本更新检测
	/**
	 * Holds the same string as VERSION_UPDATE but is not final, so it is read at run time and a
	 * reassignment changes only this field, never VERSION_UPDATE.
	 */
	public static String app_update = host
			+ "tools/Other.ashx?action=AndroidAppVersion";// 版本更新检测

	// 微信支付
	public static final String WeChatPay = host
			+ "tools/Recharge.ashx?action=RechargeAdd&guid=";

	//关于钢企
	public static final String ProcessingEnterprise = host
			+ "tools/ProcessingEnterprise.ashx?action=ProcessingEnterpriseList";
	//关于中间贸易
	public static final String SteelTradeEnterpriseList = host
			+ "tools/SteelTradeEnterprise.ashx?action=SteelTradeEnterpriseList";
	//关于终端
	public static final String IndexUseSteelEnterprise = host
			+ "tools/UseSteelEnterprise.ashx?action=IndexUseSteelEnterprise&sc=";

	// 设备编辑
	public static final String proequUp = host
			+ "tools/manage.ashx?action=EquipmentEdit&guid=";

	// 用钢企业图片上传
	public static final String UploadImageygqy = host
			+ "tools/UploadAjax.ashx?guid=";

	/**
	 * From here down, constants on the manage handler end at guid= and take the user's guid;
	 * constants on the ProcessingEnterprise, UseSteelEnterprise, SteelTradeEnterprise and Waste
	 * handlers have no guid.
	 */
	public static final String InviteTenderUserLogList = host
			+ "tools/manage.ashx?action=InviteTenderUserLogList&guid=";

	public static final String TaskCategoryList = host
			+ "tools/manage.ashx?action=TaskCategoryList&guid=";

	public static final String TaskLogList = host
			+ "tools/manage.ashx?action=TaskLogList&guid=";

	public static final String TaskLogStatistics = host
			+ "tools/manage.ashx?action=TaskLogStatistics&guid=";

	public static final String ShopStatus = host
			+ "tools/manage.ashx?action=ShopStatus&guid=";

	public static final String SteelTradeProductList = host
			+ "tools/manage.ashx?action=SteelTradeProductList&guid=";

	public static final String WasteEdit = host
			+ "tools/manage.ashx?action=WasteEdit&guid=";

	public static final String UseSteelEnterpriseProductList = host
			+ "tools/manage.ashx?action=UseSteelEnterpriseProductList&guid=";

	public static final String UseSteelEnterpriseProductEdit = host
			+ "tools/manage.ashx?action=UseSteelEnterpriseProductEdit&guid=";

	public static final String UseSteelEnterpriseProductDel = host
			+ "tools/manage.ashx?action=UseSteelEnterpriseProductDel&guid=";

	public static final String UseSteelEnterpriseProductShow = host
			+ "tools/manage.ashx?action=UseSteelEnterpriseProductShow&guid=";

	public static final String SteelTradeProductEdit = host
			+ "tools/manage.ashx?action=SteelTradeProductEdit&guid=";

	public static final String SteelTradeProductDel = host
			+ "tools/manage.ashx?action=SteelTradeProductDel&guid=";

	public static final String UseSteelEnterpriseInfoEdit = host
			+ "tools/manage.ashx?action=UseSteelEnterpriseInfoEdit&guid=";

	/**
	 * The ProcessingEnterprise handler addresses carry only an action, so which company is shown
	 * depends on parameters the caller appends after an ampersand.
	 */
	public static final String IntroductionShow = host
			+ "tools/ProcessingEnterprise.ashx?action=IntroductionShow";

	public static final String ShopArchivesShow = host
			+ "tools/ProcessingEnterprise.ashx?action=ShopArchivesShow";

	public static final String EquipmentImgList = host
			+ "tools/ProcessingEnterprise.ashx?action=EquipmentImgList";

	public static final String EquipmentTextList = host
			+ "tools/ProcessingEnterprise.ashx?action=EquipmentTextList";

	public static final String CompanyAlbumListSid = host
			+ "tools/ProcessingEnterprise.ashx?action=CompanyAlbumList";

	public static final String ShopLogo = host
			+ "tools/ProcessingEnterprise.ashx?action=ShopLogo";

	public static final String ShopUserShow = host
			+ "tools/ProcessingEnterprise.ashx?action=ShopUserShow";

	// 调用方在末尾拼接具体的 action
	public static final String NumberOfEmployeesList = host
			+ "tools/ProcessingEnterprise.ashx?action=";

	public static final String SteelTradeEnterpriseInfoEdit = host
			+ "tools/manage.ashx?action=SteelTradeEnterpriseInfoEdit&guid=";

	public static final String ProcessingEnterpriseInfoEdit = host
			+ "tools/manage.ashx?action=ProcessingEnterpriseInfoEdit&guid=";

	public static final String ShopBannerList = host
			+ "tools/ProcessingEnterprise.ashx?action=AppShopBannerList";

	/**
	 * The UseSteelEnterprise addresses follow the same rule: action only, no guid, other
	 * parameters appended by the caller.
	 */
	public static final String UseSteelEnterpriseShow = host
			+ "tools/UseSteelEnterprise.ashx?action=UseSteelEnterpriseShow";

	public static final String ProcessingEnterpriseInfoShowSid = host
			+ "tools/ProcessingEnterprise.ashx?action=ProcessingEnterpriseInfoShow";

	public static final String AboutUseSteelEnterpriseProductList = host
			+ "tools/UseSteelEnterprise.ashx?action=UseSteelEnterpriseProductList";

	public static final String AboutShopCategory = host
			+ "tools/UseSteelEnterprise.ashx?action=ShopCategory";

	public static final String AboutCompanyAlbumList = host
			+ "tools/UseSteelEnterprise.ashx?action=CompanyAlbumList";

	public static final String AboutIntroductionShow = host
			+ "tools/UseSteelEnterprise.ashx?action=IntroductionShow";

	public static final String AboutShopUserShow = host
			+ "tools/UseSteelEnterprise.ashx?action=ShopUserShow";

	public static final String UseSteelEnterpriseList = host
			+ "tools/UseSteelEnterprise.ashx?action=UseSteelEnterpriseList";

	/**
	 * The name ends in Show, but the query asks for the SteelTradeProductList action of the
	 * SteelTradeEnterprise handler.
	 */
	public static final String STSteelTradeProductShow = host
			+ "tools/SteelTradeEnterprise.ashx?action=SteelTradeProductList";

	public static final String STShopUserShow = host
			+ "tools/SteelTradeEnterprise.ashx?action=ShopUserShow";

	public static final String STIntroductionShow = host
			+ "tools/SteelTradeEnterprise.ashx?action=IntroductionShow";

	public static final String STCompanyAlbList = host
			+ "tools/SteelTradeEnterprise.ashx?action=CompanyAlbumList";

	public static final String STAppShopBanList = host
			+ "tools/SteelTradeEnterprise.ashx?action=AppShopBannerList";

	/**
	 * The three Waste handler addresses take no guid; MineWasteList, mineWasteShow and WasteDel
	 * further down reach the same actions through the manage handler with a guid.
	 */
	public static final String WasteShow = host + "tools/Waste.ashx?action=WasteShow";

	public static final String WasteList = host + "tools/Waste.ashx?action=WasteList";

	public static final String IndexWaste = host + "tools/Waste.ashx?action=IndexWaste";

	public static final String STGetSteelTradeEnterpriseLimit = host
			+ "tools/manage.ashx?action=GetSteelTradeEnterpriseLimit&guid=";

	public static final String SteelTradeProductShow = host
			+ "tools/manage.ashx?action=SteelTradeProductShow&guid=";

	public static final String SteelCoinLogList = host
			+ "tools/manage.ashx?action=SteelCoinLogList&guid=";

	/**
	 * STAppShopBannerEdit, Del and List are the same strings as AppShopBannerEdit, Del and List
	 * below, so changing one copy leaves the other unchanged.
	 */
	public static final String STAppShopBannerEdit = host
			+ "tools/manage.ashx?action=AppShopBannerEdit&guid=";

	public static final String STAppShopBannerDel = host
			+ "tools/manage.ashx?action=AppShopBannerDel&guid=";

	public static final String STAppShopBannerList = host
			+ "tools/manage.ashx?action=AppShopBannerList&guid=";

	public static final String ShopOpenLogList = host
			+ "tools/manage.ashx?action=ShopOpenLogList&guid=";

	public static final String ShopOpenTime = host
			+ "tools/manage.ashx?action=ShopOpenTime&guid=";

	public static final String ProcessingOpenLogList = host
			+ "tools/manage.ashx?action=ProcessingOpenLogList&guid=";

	public static final String ProcessingOpenTime = host
			+ "tools/manage.ashx?action=ProcessingOpenTime&guid=";

	public static final String STCompanyAlbumEdit = host
			+ "tools/manage.ashx?action=CompanyAlbumEdit&guid=";

	public static final String STCompanyAlbumDel = host
			+ "tools/manage.ashx?action=CompanyAlbumDel&guid=";

	public static final String STCompanyAlbumList = host
			+ "tools/manage.ashx?action=CompanyAlbumList&guid=";

	public static final String SteelTradeStockUnit = host
			+ "tools/manage.ashx?action=SteelTradeStockUnit";

	/**
	 * AcceptLetterExists and AcceptLetterRead are two separate actions on the same handler, each
	 * taking a guid.
	 */
	public static final String MainAcceptLetterExists = host
			+ "tools/Manage.ashx?action=AcceptLetterExists&guid=";

	public static final String MainAcceptLetterRead = host
			+ "tools/Manage.ashx?action=AcceptLetterRead&guid=";

	public static final String MineShopUserShow = host + "tools/Manage.ashx?action=ShopUserShow&guid=";

	public static final String MineWasteList = host + "tools/manage.ashx?action=WasteList&guid=";

	public static final String mineShopLogoShow = host
			+ "tools/manage.ashx?action=ShopLogoShow&guid=";

	/**
	 * Actions with a trailing B, such as MyPurchaseReplyListB, are separate actions from their
	 * forms without B, so the two constants are not interchangeable.
	 */
	public static final String DeviceMyPurchaseReplyListB = host
			+ "tools/manage.ashx?action=MyPurchaseReplyListB&guid=";

	public static final String DeviceMyPurchaseReplyDelB = host
			+ "tools/Manage.ashx?action=MyPurchaseReplyDelB&guid=";

	public static final String mineShopLogoEdit = host
			+ "tools/manage.ashx?action=ShopLogoEdit&guid=";

	public static final String UseSteelEnterpriseInfoShow = host
			+ "tools/manage.ashx?action=UseSteelEnterpriseInfoShow&guid=";

	public static final String SteelTradeEnterpriseInfoShow = host
			+ "tools/manage.ashx?action=SteelTradeEnterpriseInfoShow&guid=";

	public static final String CompanyIntroductionShow = host
			+ "tools/manage.ashx?action=CompanyIntroductionShow&guid=";

	public static final String CompanyIntroductionEdit = host
			+ "tools/manage.ashx?action=CompanyIntroductionEdit&guid=";

	public static final String CompanyAlbumList = host
			+ "tools/manage.ashx?action=CompanyAlbumList&guid=";

	public static final String CompanyAlbumEdit = host
			+ "tools/manage.ashx?action=CompanyAlbumEdit&guid=";

	public static final String CompanyAlbumDel = host
			+ "tools/manage.ashx?action=CompanyAlbumDel&guid=";

	public static final String ShopCategory = host + "tools/manage.ashx?action=ShopCategory";

	public static final String UserSteelCoinNumber = host
			+ "tools/Login.ashx?action=UserSteelCoinNumber&guid=";

	public static final String NewsUserLogList = host
			+ "tools/manage.ashx?action=NewsUserLogList&guid=";

	public static final String PurchaseLimitList = host
			+ "tools/manage.ashx?action=PurchaseLimitList&guid=";

	public static final String UserInvite = host + "tools/Login.ashx?action=UserInvite&guid=";

	public static final String ReturnSteelCoinLogList = host
			+ "tools/manage.ashx?action=ReturnSteelCoinLogList&guid=";

	public static final String RechargeLogList = host
			+ "tools/manage.ashx?action=RechargeLogList&guid=";

	public static final String DeviceBuyPurchase = host
			+ "tools/Purchase.ashx?action=BuyPurchase&guid=";

	/**
	 * The reply Read and Exists checks come in pairs with and without B; PurchaseReplyAllExists
	 * has no B form.
	 */
	public static final String DPurchaseReplyPassB = host + "tools/Manage.ashx?action=PurchaseReplyPassB&guid=";

	public static final String PurchaseReplyReadB = host
			+ "tools/Manage.ashx?action=PurchaseReplyReadB&guid=";

	public static final String PurchaseReplyRead = host
			+ "tools/Manage.ashx?action=PurchaseReplyRead&guid=";

	public static final String PurchaseReplyPartExistsB = host
			+ "tools/Manage.ashx?action=PurchaseReplyPartExistsB&guid=";

	public static final String PurchaseReplyPartExists = host
			+ "tools/Manage.ashx?action=PurchaseReplyPartExists&guid=";

	public static final String PurchaseReplyExistsB = host
			+ "tools/Manage.ashx?action=PurchaseReplyExistsB&guid=";

	public static final String PurchaseReplyExists = host
			+ "tools/Manage.ashx?action=PurchaseReplyExists&guid=";

	public static final String PurchaseReplyAllExists = host
			+ "tools/Manage.ashx?action=PurchaseReplyAllExists&guid=";

	/**
	 * Same path as priceQG, but built from host rather than host2.
	 */
	public static final String DevicePurchasePrice = host + "tools/Purchase.ashx?action=PurchasePrice";

	public static final String DevicePurchaseReplyListB = host
			+ "tools/manage.ashx?action=PurchaseReplyListB&guid=";

	public static final String DevicePurchaseReply = host
			+ "tools/Purchase.ashx?action=PurchaseReplyB&guid=";

	public static final String DevicePurchaseListB = host
			+ "tools/manage.ashx?action=PurchaseListB&guid=";

	public static final String DevicePurchaseEditB = host
			+ "tools/Manage.ashx?action=PurchaseEditB&guid=";

	public static final String DevicePurchaseDelB = host
			+ "tools/Manage.ashx?action=PurchaseDelB&guid=";

	public static final String DevicePurchaseShowB = host
			+ "tools/Manage.ashx?action=PurchaseShowB&guid=";

	public static final String BPurchaseSave = host
			+ "tools/Purchase.ashx?action=PurchaseSaveB&guid=";

	public static final String BPurchaseShow = host
			+ "tools/Purchase.ashx?action=PurchaseShowB&guid=";

	public static final String DeviceMyPurchaseReplyB = host
			+ "tools/manage.ashx?action=MyPurchaseReplyB&guid=";

	/**
	 * BPurchaseList and PurchaseUnit take no guid, unlike BPurchaseSave and BPurchaseShow just
	 * above.
	 */
	public static final String BPurchaseList = host + "tools/Purchase.ashx?action=PurchaseListB";

	public static final String PurchaseUnit = host + "tools/Purchase.ashx?action=PurchaseUnit";

	/**
	 * EquipmentShow, EquipmentDel and equipmentList share the manage handler with proequUp, which
	 * uses the EquipmentEdit action.
	 */
	public static final String EquipmentShow = host + "tools/manage.ashx?action=EquipmentShow&guid=";

	public static final String EquipmentDel = host + "tools/manage.ashx?action=EquipmentDel&guid=";

	public static final String equipmentList = host + "tools/manage.ashx?action=EquipmentList&guid=";

	public static final String ShopAudit2 = host + "tools/manage.ashx?action=ShopAudit2&guid=";

	public static final String AppShopBannerList = host
			+ "tools/manage.ashx?action=AppShopBannerList&guid=";

	public static final String AppShopBannerEdit = host
			+ "tools/manage.ashx?action=AppShopBannerEdit&guid=";

	public static final String AppShopBannerDel = host
			+ "tools/manage.ashx?action=AppShopBannerDel&guid=";

	/**
	 * Takes a guid on the manage handler, while ProcessingEnterpriseInfoShowSid asks for the same
	 * action on the ProcessingEnterprise handler with no guid.
	 */
	public static final String ProcessingEnterpriseInfoShow = host
			+ "tools/manage.ashx?action=ProcessingEnterpriseInfoShow&guid=";

	public static final String CompanyAlbumList1 = host
			+ "tools/manage.ashx?action=CompanyAlbumList&guid=";

	public static final String CompanyAlbumEdit1 = host
			+ "tools/manage.ashx?action=CompanyAlbumEdit&guid=";

	public static final String CompanyAlbumDel1 = host
			+ "tools/manage.ashx?action=CompanyAlbumDel&guid=";

	public static final String CompanyIntroductionShow1 = host
			+ "tools/manage.ashx?action=CompanyIntroductionShow&guid=";

	/**
	 * Despite its short name, this is the same string as CompanyIntroductionEdit, and the
	 * constants named with a trailing 1 just above match the ones without it.
	 */
	public static final String Introduction = host
			+ "tools/manage.ashx?action=CompanyIntroductionEdit&guid=";

	public static final String mineWasteShow = host + "tools/manage.ashx?action=WasteShow&guid=";

	public static final String WasteDel = host + "tools/manage.ashx?action=WasteDel&guid=";

	/**
	 * These three collect actions on the Login handler end at guid=, like bill_news_shoucang and
	 * daka_guanzhu; the id of the collected item must go in another parameter after an ampersand.
	 */
	public static final String news_shoucang = host
			+ "tools/Login.ashx?action=CollectNewsInfo1&guid=";

	public static final String news_shoucang_zb = host
			+ "tools/Login.ashx?action=CollectInviteTender&guid=";

	public static final String news_shoucang_tt = host
			+ "tools/Login.ashx?action=CollectImportantNews&guid=";

}
