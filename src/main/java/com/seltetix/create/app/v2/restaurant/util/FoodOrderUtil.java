package com.seltetix.create.app.v2.restaurant.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.seltetix.create.app.v2.restaurant.model.FoodCheckAvailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The restaurant cart, kept in memory only: products by item id, each with one line per size.
 */
public class FoodOrderUtil {
    private static FoodOrderUtil instance;

    /**
     * Cart products by item id, in the order they were first added.
     */
    public HashMap<String, FoodLocalCartModel> restaurantCartMap = new LinkedHashMap<>();

    private FoodOrderUtil() {
    }

    public static FoodOrderUtil getInstance() {
        if (instance == null) {
            instance = new FoodOrderUtil();
        }
        return instance;
    }

    public HashMap<String, FoodLocalCartModel> getRestaurantCartMap() {
        return restaurantCartMap;
    }

    public void setRestaurantCartMap(HashMap<String, FoodLocalCartModel> restaurantCartMap) {
        this.restaurantCartMap = restaurantCartMap;
    }

    /**
     * Adds (mode 1) or removes (mode 0) one of the given size. The first add stores a copy of the
     * size with quantity 1; a line that reaches 0 is dropped, and so is a product left without
     * lines.
     */
    public void setRestaurantCart(String itemId, String itemName, String foodType,
                                  ProductListInfo.Attribute attribute, int mode) {
        FoodLocalCartModel cartModel = restaurantCartMap.get(itemId);
        ProductListInfo.Attribute line = cartModel == null ? null : findLine(cartModel, attribute.getSizeId());
        if (mode == 1) {
            if (cartModel == null) {
                cartModel = new FoodLocalCartModel();
                cartModel.setItemId(itemId);
                cartModel.setItemName(itemName);
                cartModel.setFoodType(foodType);
                restaurantCartMap.put(itemId, cartModel);
            }
            if (line == null) {
                line = new ProductListInfo().new Attribute();
                line.setSizeId(attribute.getSizeId());
                line.setSizeName(attribute.getSizeName());
                line.setSizePrice(attribute.getSizePrice());
                line.setDefaultPrice(attribute.getDefaultPrice());
                line.setAbsent(attribute.isAbsent());
                cartModel.getAttribute().add(line);
            }
            line.setQuantity(line.getQuantity() + 1);
        } else if (line != null) {
            line.setQuantity(line.getQuantity() - 1);
            if (line.getQuantity() <= 0) {
                cartModel.removeAttributeById(line.getSizeId());
                if (cartModel.getAttribute().isEmpty()) {
                    restaurantCartMap.remove(itemId);
                }
            }
        }
    }

    /**
     * The quantity of one size of an item in the cart, 0 when the cart has none.
     */
    public int getQuantity(String itemId, String sizeId) {
        FoodLocalCartModel cartModel = restaurantCartMap.get(itemId);
        ProductListInfo.Attribute line = cartModel == null ? null : findLine(cartModel, sizeId);
        return line == null ? 0 : line.getQuantity();
    }

    private ProductListInfo.Attribute findLine(FoodLocalCartModel cartModel, String sizeId) {
        for (ProductListInfo.Attribute line : cartModel.getAttribute()) {
            if (line.getSizeId().equals(sizeId)) {
                return line;
            }
        }
        return null;
    }

    public ArrayList<FoodLocalCartModel> getOrderDetailList() {
        return new ArrayList<>(restaurantCartMap.values());
    }

    /**
     * Stores the given products (with their availability flags) back into the cart.
     */
    public void setLocalCartModels(ArrayList<FoodLocalCartModel> cartModels) {
        for (FoodLocalCartModel cartModel : cartModels) {
            restaurantCartMap.put(cartModel.getItemId(), cartModel);
        }
    }

    /**
     * The cart as the /food_availability request: each product id with its size ids.
     */
    public ArrayList<FoodCheckAvailModel> getRestaurantCartList() {
        ArrayList<FoodCheckAvailModel> list = new ArrayList<>();
        for (FoodLocalCartModel cartModel : restaurantCartMap.values()) {
            FoodCheckAvailModel checkAvailModel = new FoodCheckAvailModel(cartModel.getItemId());
            for (ProductListInfo.Attribute line : cartModel.getAttribute()) {
                checkAvailModel.addSizeId(line.getSizeId());
            }
            list.add(checkAvailModel);
        }
        return list;
    }

    public void resetData() {
        restaurantCartMap.clear();
    }

    /**
     * The id the orders are stored under: the same value FoodCheckoutFragment sends with an order
     * (ANDROID_ID on devices without a phone, else the IMEI; "" when it cannot be read).
     */
    public String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
}
