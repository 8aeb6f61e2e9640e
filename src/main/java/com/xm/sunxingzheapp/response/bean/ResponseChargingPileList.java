/*
 * Holds one group of charging piles split into available and disabled lists of items. All three
 * classes are Parcelable. The outer class embeds the group with writeParcelable, and the group
 * writes both item lists with writeTypedList and reads them back with createTypedArrayList through
 * ChargingPileItem.CREATOR. Each class's Parcel constructor must read in the order its
 * writeToParcel wrote.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseChargingPileList implements Parcelable{

    /**
     * Despite the name, this is a single group object, not a list. It may be null, since
     * writeParcelable and readParcelable carry null through.
     */
    public ChargingPileGroup list;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.list, flags);
    }

    public ResponseChargingPileList() {
    }

    protected ResponseChargingPileList(Parcel in) {
        this.list = in.readParcelable(ChargingPileGroup.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResponseChargingPileList> CREATOR = new Parcelable.Creator<ResponseChargingPileList>() {
        @Override
        public ResponseChargingPileList createFromParcel(Parcel source) {
            return new ResponseChargingPileList(source);
        }

        @Override
        public ResponseChargingPileList[] newArray(int size) {
            return new ResponseChargingPileList[size];
        }
    };

    /**
     * Two lists of the same item type, written one after the other. The first read always fills
     * available and the second fills disabled.
     */
    public static class ChargingPileGroup implements Parcelable{
        public List<ChargingPileItem> available;
        public List<ChargingPileItem> disabled;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes only each item's fields and no class name. A null list is
            // written as a -1 length, which createTypedArrayList turns back into null rather than
            // an empty list.
            dest.writeTypedList(this.available);
            dest.writeTypedList(this.disabled);
        }

        public ChargingPileGroup() {
        }

        protected ChargingPileGroup(Parcel in) {
            // Because no class names were written, every element is rebuilt through
            // ChargingPileItem.CREATOR, so the items must be plain ChargingPileItem instances.
            this.available = in.createTypedArrayList(ChargingPileItem.CREATOR);
            this.disabled = in.createTypedArrayList(ChargingPileItem.CREATOR);
        }

        public static final Parcelable.Creator<ChargingPileGroup> CREATOR = new Parcelable.Creator<ChargingPileGroup>() {
            @Override
            public ChargingPileGroup createFromParcel(Parcel source) {
                return new ChargingPileGroup(source);
            }

            @Override
            public ChargingPileGroup[] newArray(int size) {
                return new ChargingPileGroup[size];
            }
        };
    }

    /**
     * One charging gun on a pile, with its text attributes and an int status. It is written as
     * seven strings followed by the int.
     */
    public static class ChargingPileItem implements Parcelable {


        public String charging_equipment_interface_id;
        public String charging_fast_slow;
        public String charging_pile_info;
        public String desc;
        public String status_name;
        public String charging_pile_number;
        public String gun_name;
        public int status;

        public ChargingPileItem() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The constructor below reads in this same order. The int status must stay last in both
         * methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.charging_equipment_interface_id);
            dest.writeString(this.charging_fast_slow);
            dest.writeString(this.charging_pile_info);
            dest.writeString(this.desc);
            dest.writeString(this.status_name);
            dest.writeString(this.charging_pile_number);
            dest.writeString(this.gun_name);
            dest.writeInt(this.status);
        }

        protected ChargingPileItem(Parcel in) {
            this.charging_equipment_interface_id = in.readString();
            this.charging_fast_slow = in.readString();
            this.charging_pile_info = in.readString();
            this.desc = in.readString();
            this.status_name = in.readString();
            this.charging_pile_number = in.readString();
            this.gun_name = in.readString();
            this.status = in.readInt();
        }

        public static final Parcelable.Creator<ChargingPileItem> CREATOR = new Parcelable.Creator<ChargingPileItem>() {
            @Override
            public ChargingPileItem createFromParcel(Parcel source) {
                return new ChargingPileItem(source);
            }

            @Override
            public ChargingPileItem[] newArray(int size) {
                return new ChargingPileItem[size];
            }
        };
    }
}
