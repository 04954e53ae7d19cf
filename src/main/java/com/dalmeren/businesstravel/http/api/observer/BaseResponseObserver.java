package com.dalmeren.businesstravel.http.api.observer;

import com.dalmeren.businesstravel.bean.respone.ResponseBean;

/**
 * Observer of one server answer in the ResponseBean envelope.
 */
public abstract class BaseResponseObserver<T> extends BaseObjectObserver<ResponseBean<T>> {
}
