package com.dortetra.steelpipe.entity;

/**
 * CompanyAlbumList 的回答，和 AdtitdeGetModel 同一个
 */
public class STradeUpAlbModel extends AdtitdeGetModel {
}
