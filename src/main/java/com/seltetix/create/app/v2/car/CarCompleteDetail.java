/*
 * Holds every detail of one car as text: identity and specifications, registration and taxes,
 * price and finance figures, the listing's own text and the agent's contact data. Every field is a
 * String, numbers included, so values keep whatever form they were set in, and any arithmetic or
 * formatting is left to the caller. Fields that are never set stay null, so callers that show them
 * as text must expect null.
 */
package com.seltetix.create.app.v2.car;

/**
 * The full record of one car from /carDetails, as CarDetailScreen parses it. Fields are package
 * level because CarDetailScreen reads transfer_fee directly.
 */
public class CarCompleteDetail {

    /**
     * Identity of the car. Age and year are stored as given, each on its own, and neither is
     * derived from the other here.
     */
    String car_brand;
    String model;
    String age;
    String year;
    /**
     * Specification figures. Each numeric value is kept apart from its unit string,
     * engine_capacity from engine_capacity_unit and power from power_unit, so showing one with its
     * unit means joining the two.
     */
    String transmission_type;
    String engine_capacity;
    String engine_capacity_unit;
    String power;
    String power_unit;
    /**
     * Kept as text and not parsed into a date here, so its format is whatever was set.
     */
    String registration_date;
    /**
     * Three separate tax strings; none of them is computed from another in this class.
     */
    String tax;
    String other_tax;
    String road_tax;
    /**
     * Price and finance figures, all strings. Total is stored as it was set and is not computed
     * here from the prices or fees.
     */
    String asking_price;
    String mileage;
    /**
     * Free-text listing content, stored unchanged.
     */
    String features;
    String accessories;
    String description;
    String omv;
    String yearly_depreciation;
    String down_payment;
    String monthly_installment;
    String transfer_fee;
    String other_fee;
    String total;
    /**
     * Agent contact card. Agent_photo holds a reference to the agent's image as text.
     */
    String agent_name;
    String agent_photo;
    String agent_contact_number;
    String agent_email;

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTransmission_type() {
        return transmission_type;
    }

    public void setTransmission_type(String transmission_type) {
        this.transmission_type = transmission_type;
    }

    public String getEngine_capacity() {
        return engine_capacity;
    }

    public void setEngine_capacity(String engine_capacity) {
        this.engine_capacity = engine_capacity;
    }

    public void setEngine_capacity_unit(String engine_capacity_unit) {
        this.engine_capacity_unit = engine_capacity_unit;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPower_unit(String power_unit) {
        this.power_unit = power_unit;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getOther_tax() {
        return other_tax;
    }

    public void setOther_tax(String other_tax) {
        this.other_tax = other_tax;
    }

    public String getRoad_tax() {
        return road_tax;
    }

    public void setRoad_tax(String road_tax) {
        this.road_tax = road_tax;
    }

    public String getAsking_price() {
        return asking_price;
    }

    public void setAsking_price(String asking_price) {
        this.asking_price = asking_price;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getAccessories() {
        return accessories;
    }

    public void setAccessories(String accessories) {
        this.accessories = accessories;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOmv() {
        return omv;
    }

    public void setOmv(String omv) {
        this.omv = omv;
    }

    public String getYearly_depreciation() {
        return yearly_depreciation;
    }

    public void setYearly_depreciation(String yearly_depreciation) {
        this.yearly_depreciation = yearly_depreciation;
    }

    public String getDown_payment() {
        return down_payment;
    }

    public void setDown_payment(String down_payment) {
        this.down_payment = down_payment;
    }

    public String getMonthly_installment() {
        return monthly_installment;
    }

    public void setMonthly_installment(String monthly_installment) {
        this.monthly_installment = monthly_installment;
    }

    public void setTransfer_fee(String transfer_fee) {
        this.transfer_fee = transfer_fee;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public void setOther_fee(String other_fee) {
        this.other_fee = other_fee;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getAgent_photo() {
        return agent_photo;
    }

    public void setAgent_photo(String agent_photo) {
        this.agent_photo = agent_photo;
    }

    public String getAgent_contact_number() {
        return agent_contact_number;
    }

    public void setAgent_contact_number(String agent_contact_number) {
        this.agent_contact_number = agent_contact_number;
    }

    public String getAgent_email() {
        return agent_email;
    }

    public void setAgent_email(String agent_email) {
        this.agent_email = agent_email;
    }
}
