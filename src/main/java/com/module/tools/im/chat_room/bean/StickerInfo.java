/*
 * Holds a sticker's catalog and its name within it, both public and set by the constructor.
 */
package com.module.tools.im.chat_room.bean;

/**
 * 贴图：分类、贴图名
 */
public class StickerInfo {
    public String catalog;
    public String chartlet;

    public StickerInfo(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }
}
