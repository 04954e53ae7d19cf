/*
 * Holds one train fare option as five strings and flattens them into an Android Parcel, so the
 * object can pass between components and be rebuilt through CREATOR. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel carries no field names.
 */
package com.dalmeren.businesstravel.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArriverBean implements Parcelable {

    private String name;
    private String trainCode;
    private String trainSeatType;
    private String money;
    private String trainSeatCode;

    public ArriverBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Swapping two lines
     * would quietly put, say, the seat type into trainCode.
     */
    protected ArriverBean(Parcel in) {
        name = in.readString();
        trainCode = in.readString();
        trainSeatType = in.readString();
        money = in.readString();
        trainSeatCode = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate the object. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ArriverBean> CREATOR = new Creator<ArriverBean>() {
        @Override
        public ArriverBean createFromParcel(Parcel in) {
            return new ArriverBean(in);
        }

        @Override
        public ArriverBean[] newArray(int size) {
            return new ArriverBean[size];
        }
    };

    /**
     * Zero means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(trainCode);
        dest.writeString(trainSeatType);
        dest.writeString(money);
        dest.writeString(trainSeatCode);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainSeatType() {
        return trainSeatType;
    }

    public void setTrainSeatType(String trainSeatType) {
        this.trainSeatType = trainSeatType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTrainSeatCode() {
        return trainSeatCode;
    }

    public void setTrainSeatCode(String trainSeatCode) {
        this.trainSeatCode = trainSeatCode;
    }
}
