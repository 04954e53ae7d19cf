/*
 * Declares an empty public class with no fields or methods, only the default constructor.
 */
package com.dalmeren.businesstravel.ticket.bean;

public class monPayPlaceOrdeBean {
}
