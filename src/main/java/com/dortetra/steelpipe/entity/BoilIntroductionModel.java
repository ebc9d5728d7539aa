package com.dortetra.steelpipe.entity;

/**
 * 企业简介的回答，和 IntroductionModel 同一个
 */
public class BoilIntroductionModel extends IntroductionModel {
}
