/*
 * Reports an item tap by its position and a caller-defined type code.
 */
package com.dalmeren.businesstravel.ticket.weight;

public interface ItemClickCallBackListener {
    void onItemClick(int position , int type);
}
