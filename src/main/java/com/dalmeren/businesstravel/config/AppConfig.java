/*
 * Holds company-level switches and values as static fields that the rest of the app reads
 * directly. Most switches are held as digit strings, a few as booleans or numbers, and the reasons
 * as a list. The values live only in memory, so a new process starts again from these initial
 * values until they are assigned.
 */
package com.dalmeren.businesstravel.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-company switches. They start at the values UserConfigUtils falls back to and are replaced by
 * the user configuration the server sends after login.
 */
public class AppConfig {
    public static String SERVICE_TEL_PHONE = "400-000-0000";
    public static String EXAMINE_SHOW = "2";
    public static String EXAMINE_AUTH = "0";
    public static String OUT_RESERVATION = "1";
    public static String LOW_PRICE_RECOMMEND = "0";
    /**
     * One list shared by every reader; adding to it in place changes what all of them see, while
     * assigning a new list does not touch lists already handed out.
     */
    public static List<String> LOW_PRICE_REASONS = new ArrayList<>();
    public static double PLANE_SERVICE = 10.0;
    public static double PLANE_SERVICE_PERSONAL = 0.0;
    /**
     * The three monthly-pay switches have no initial value, so they read false until they are set.
     */
    public static boolean PLANE_MONTH_PAY;
    public static boolean TRAIN_MONTH_PAY;
    public static boolean HOTEL_MONTH_PAY;
    public static String PLANE_PROJECT = "1";
    public static String PLANE_TRAVEL = "1";
    public static String PLANE_COST_CENTER = "1";
    public static String ORDER_SHOW = "0";
    public static String EXAMINE_CONTROL = "0";
    public static String INSURANCE_BUY = "0";
    public static String PLANE_LIMIT = "1";
    public static String TRAIN_LIMIT = "1";
    public static String HOTEL_LIMIT = "1";
    public static String CAR_LIMIT = "0";
    public static String USER_EXAMINE = "0";
    public static String EXAMINE_STANDARD = "0";
    public static String EXAMINE_TYPE = "0";
    public static String RESERVATION_AUTHORITY = "0";
    public static String SHOW_TRAVEL_STANDARD = "1";
    public static String TRAIN_PROJECT = "1";
    public static String TRAIN_TRAVEL = "1";
    public static String TRAIN_COST_CENTER = "1";
    public static String FLIGHT_SERVICE_SELECT = "1";
    public static String TRAIN_SERVICE_SELECT = "1";
    public static String HOTEL_SERVICE_SELECT = "1";
    public static String HOTEL_PROJECT = "1";
    public static String HOTEL_TRAVEL = "1";
    public static String HOTEL_COST_CENTER = "1";
    public static String MONTH_PAY_SMS = "0";
    /**
     * No initial value, so this stays null until assigned; code reading it has to handle null.
     */
    public static String HOTEL_SERVICE;
    public static String BUSINESS_PERSONAL = "0";
    public static String FLIGHT_COST = "0";
    public static String TRAIN_COST = "0";
    public static String HOTEL_COST = "0";
    public static String HOTEL_SHOW_MAP = "1";
    /**
     * Starts at 0.0 until assigned.
     */
    public static double LOW_PRICE_TIME;
    public static String CAR_BOOK_TYPE = "1";
    public static String IDCardDesensitize = "0";
    public static String PhoneDesensitize = "0";
    public static String ShowAgreementOption = "0";
}
