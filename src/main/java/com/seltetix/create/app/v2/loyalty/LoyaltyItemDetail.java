/*
 * Carries one reward as a mutable bean: string fields for identity, image, title, expiry, secret
 * code and description, plus two int counters. Each getter and setter stores or returns its value
 * unchanged, with no validation, so a field a list never sets stays null (strings) or 0 (ints).
 */
package com.seltetix.create.app.v2.loyalty;

/**
 * One reward of a list: /loyalty_reward_listing fills id, promo image, title, expiry and secret
 * code. The QR reward list (QRItemDetail) also fills the description, counter and max_num.
 */
public class LoyaltyItemDetail {
    private String id;
    private String promo_image;
    private String title;
    private String expire;
    private String secret_code;
    private String reward_des;
    /**
     * Ints default to 0, so a reward whose counter and max_num were never set reads as 0 of 0.
     */
    private int counter;
    private int max_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPromo_image() {
        return promo_image;
    }

    public void setPromo_image(String promo_image) {
        this.promo_image = promo_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getSecret_code() {
        return secret_code;
    }

    public void setSecret_code(String secret_code) {
        this.secret_code = secret_code;
    }

    public String getReward_des() {
        return reward_des;
    }

    public void setReward_des(String reward_des) {
        this.reward_des = reward_des;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }
}
