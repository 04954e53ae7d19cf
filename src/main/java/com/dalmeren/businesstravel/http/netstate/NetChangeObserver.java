package com.dalmeren.businesstravel.http.netstate;

/**
 * Told by NetStateReceiver when the network comes or goes.
 */
public interface NetChangeObserver {

    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
