/*
 * Carries one gift event between clients: who sent it from which mic seat, what was sent at which
 * diamond and gold price, how many, the animation for each platform and every receiver. It is a
 * plain bean filled by setters or from JSON, and its only logic decides whether the gift is big
 * enough to be announced beyond the room.
 */
package com.module.tools.im.chat_room.bean;

import java.util.List;

/**
 * 礼物动画消息：送礼者、礼物、数量和接收者，以 JSON 在聊天室里发送
 */
public class PresentAnimationInfo {
    private String roomId;
    private String senderId;
    private String senderName;
    private String senderAvatar;
    private int senderMicIndex;
    private String goodsName;
    private String goodsImage;
    private int diamondPrice;
    private int goldPrice;
    private int count;
    private String androidAnime;
    private String iosAnime;
    /**
     * One entry per receiver, each with its own mic seat; null when never set.
     */
    private List<PresentReceiver> receiverList;

    /**
     * 礼物总价（钻石）大于等于131400：全区域播报
     */
    public boolean needGlobalNotification() {
        // Only the diamond price counts, not the gold price. The product is int arithmetic: price
        // 13140 with count 10 gives 131400 and returns true, and count 9 gives 118260 and returns
        // false.
        return diamondPrice * count >= 131400;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public int getSenderMicIndex() {
        return senderMicIndex;
    }

    public void setSenderMicIndex(int senderMicIndex) {
        this.senderMicIndex = senderMicIndex;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public int getDiamondPrice() {
        return diamondPrice;
    }

    public void setDiamondPrice(int diamondPrice) {
        this.diamondPrice = diamondPrice;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAndroidAnime() {
        return androidAnime;
    }

    public void setAndroidAnime(String androidAnime) {
        this.androidAnime = androidAnime;
    }

    public void setIosAnime(String iosAnime) {
        this.iosAnime = iosAnime;
    }

    public List<PresentReceiver> getReceiverList() {
        return receiverList;
    }

    public void setReceiverList(List<PresentReceiver> receiverList) {
        this.receiverList = receiverList;
    }
}
