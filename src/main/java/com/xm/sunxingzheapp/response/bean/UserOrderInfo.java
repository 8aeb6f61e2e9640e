/*
 * Holds one order record as a flat set of int and String fields, each with a plain getter and
 * setter, and carries it between Android components in a Parcel. writeToParcel writes every field
 * in a fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two lists together define the wire format. Nothing is computed or checked
 * here: amounts stay as strings and flags stay as ints exactly as they were set or read. An
 * instance made with the no-argument constructor starts with every int at 0 and every String at
 * null until setters fill it.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Because the class implements Parcelable, any field added to it must also be added to
 * writeToParcel and to the Parcel constructor at matching positions. Otherwise its value does not
 * survive a trip through a Parcel.
 */
public class UserOrderInfo implements Parcelable{
	/**
	 * Identifiers are plain ints, so an id that was never set reads as 0, the int default.
	 */
	private int order_id;
	private int province_id;
	private int city_id;
	private int user_id;
	private int user_coupons_id;
	private int car_id;
	private int car_genre_id;
	/**
	 * Car details are Strings and may be null; Parcel.writeString and readString carry a null
	 * through as null.
	 */
	private String car_chassis_number;
	private String car_tbox_sim;
	private String car_number;
	private String car_genre_name;
	private String order_sn;
	/**
	 * Status and type codes are raw ints with no constants or range checks in this class, so any
	 * value a setter or a parcel supplies is kept as is.
	 */
	private int order_status;
	private int order_pay_status;
	/**
	 * Times are ints with no unit conversion in this class, so their range is that of a 32-bit
	 * signed int.
	 */
	private int add_time;
	private int pay_time;
	private int get_time;
	private int return_time;
	private int lease_type;
	private int tenancy_type;
	/**
	 * Money amounts are kept as Strings rather than numbers, so no parsing or rounding happens
	 * here. A caller that needs arithmetic must parse them itself and handle null or non-numeric
	 * text.
	 */
	private String order_total_money;
	private String pay_money;
	private String need_pay_money;
	private int order_source;
	private String discount_amount;
	private String discount_description;
	private int pay_way_type;
	private String pay_account_remark;
	private String pay_user_name;
	private String pay_way_order_sn;
	private String return_network_name;
	private int return_network_id;
	private String add_network_name;
	private int add_network_id;
	private String frozen_money;
	private String car_frozen_money;
	private int frozen_money_pay_way_type;
	private String car_card_printing_number;
	private String car_card_number;
	private int return_type;
	private String remark;
	private String legal_representative;
	private String refunds_money;
	private String after_payment_money;
	private String starting_fare;
	private String user_money_deduction;
	private String car_returning_man_admin;
	private String car_returning_man;
	/**
	 * Fields named is_* are int flags rather than booleans, so the parcel code writes and reads
	 * them with writeInt and readInt like the other ints.
	 */
	private int is_replacement_order;
	private String created_by;
	private String modified_by;
	private String created_on;
	private String modified_on;
	private int car_package_price_id;
	private String network_money;
	private int app_version;
	private int repairer_id;
	private String repairer_name;
	private int is_return_park_money_order;
	private int network_return_park_img_status;
	private String guli_money;
	private int big_customer_id;
	private int big_customer_pay_type;
	private int is_test_data;
	private int is_red_order;
	private int long_short_type;
	private int is_refund_gun_money;
	private int is_need_charging_gun;
	private int long_over_time;
	private String long_over_due_sdew_money;
	private String long_over_due_rent_car_money;
	private String long_rent_car_money;
	private int add_user_order_app_version;
	private int is_use_user_package;
	private int user_vip_id;
	/**
	 * is_show is declared near the end of the field list and is also parceled near the end, right
	 * after user_vip_id. Where its getter sits in the class has no effect on the parcel order.
	 */
	private int is_show;
	private String user_vip_discount_money;
	private String cmb_discount_money;
	private String break_down_tips;
	/**
	 * The accessors only read or assign the backing field; none validates, copies or derives a
	 * value. A setter can therefore leave a String null or an int at any value, and the getter
	 * returns exactly that.
	 */
	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getUser_coupons_id() {
		return user_coupons_id;
	}

	public void setUser_coupons_id(int user_coupons_id) {
		this.user_coupons_id = user_coupons_id;
	}

	public int getCar_id() {
		return car_id;
	}

	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}

	public int getCar_genre_id() {
		return car_genre_id;
	}

	public void setCar_genre_id(int car_genre_id) {
		this.car_genre_id = car_genre_id;
	}

	public String getCar_chassis_number() {
		return car_chassis_number;
	}

	public void setCar_chassis_number(String car_chassis_number) {
		this.car_chassis_number = car_chassis_number;
	}

	public String getCar_tbox_sim() {
		return car_tbox_sim;
	}

	public void setCar_tbox_sim(String car_tbox_sim) {
		this.car_tbox_sim = car_tbox_sim;
	}

	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public String getCar_genre_name() {
		return car_genre_name;
	}

	public void setCar_genre_name(String car_genre_name) {
		this.car_genre_name = car_genre_name;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public int getOrder_pay_status() {
		return order_pay_status;
	}

	public void setOrder_pay_status(int order_pay_status) {
		this.order_pay_status = order_pay_status;
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public int getPay_time() {
		return pay_time;
	}

	public void setPay_time(int pay_time) {
		this.pay_time = pay_time;
	}

	public int getGet_time() {
		return get_time;
	}

	public void setGet_time(int get_time) {
		this.get_time = get_time;
	}

	public int getReturn_time() {
		return return_time;
	}

	public void setReturn_time(int return_time) {
		this.return_time = return_time;
	}

	public int getLease_type() {
		return lease_type;
	}

	public void setLease_type(int lease_type) {
		this.lease_type = lease_type;
	}

	public int getTenancy_type() {
		return tenancy_type;
	}

	public void setTenancy_type(int tenancy_type) {
		this.tenancy_type = tenancy_type;
	}

	/**
	 * Returns the String exactly as stored. It is null on an instance built with the no-argument
	 * constructor unless a setter or a parcel supplied a value.
	 */
	public String getOrder_total_money() {
		return order_total_money;
	}

	public void setOrder_total_money(String order_total_money) {
		this.order_total_money = order_total_money;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getNeed_pay_money() {
		return need_pay_money;
	}

	public void setNeed_pay_money(String need_pay_money) {
		this.need_pay_money = need_pay_money;
	}

	public int getOrder_source() {
		return order_source;
	}

	public void setOrder_source(int order_source) {
		this.order_source = order_source;
	}

	public String getDiscount_amount() {
		return discount_amount;
	}

	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	public String getDiscount_description() {
		return discount_description;
	}

	public void setDiscount_description(String discount_description) {
		this.discount_description = discount_description;
	}

	public int getPay_way_type() {
		return pay_way_type;
	}

	public void setPay_way_type(int pay_way_type) {
		this.pay_way_type = pay_way_type;
	}

	public String getPay_account_remark() {
		return pay_account_remark;
	}

	public void setPay_account_remark(String pay_account_remark) {
		this.pay_account_remark = pay_account_remark;
	}

	public String getPay_user_name() {
		return pay_user_name;
	}

	public void setPay_user_name(String pay_user_name) {
		this.pay_user_name = pay_user_name;
	}

	public String getPay_way_order_sn() {
		return pay_way_order_sn;
	}

	public void setPay_way_order_sn(String pay_way_order_sn) {
		this.pay_way_order_sn = pay_way_order_sn;
	}

	public String getReturn_network_name() {
		return return_network_name;
	}

	public void setReturn_network_name(String return_network_name) {
		this.return_network_name = return_network_name;
	}

	public int getReturn_network_id() {
		return return_network_id;
	}

	public void setReturn_network_id(int return_network_id) {
		this.return_network_id = return_network_id;
	}

	public String getAdd_network_name() {
		return add_network_name;
	}

	public void setAdd_network_name(String add_network_name) {
		this.add_network_name = add_network_name;
	}

	public int getAdd_network_id() {
		return add_network_id;
	}

	public void setAdd_network_id(int add_network_id) {
		this.add_network_id = add_network_id;
	}

	public String getFrozen_money() {
		return frozen_money;
	}

	public void setFrozen_money(String frozen_money) {
		this.frozen_money = frozen_money;
	}

	public String getCar_frozen_money() {
		return car_frozen_money;
	}

	public void setCar_frozen_money(String car_frozen_money) {
		this.car_frozen_money = car_frozen_money;
	}

	public int getFrozen_money_pay_way_type() {
		return frozen_money_pay_way_type;
	}

	public void setFrozen_money_pay_way_type(int frozen_money_pay_way_type) {
		this.frozen_money_pay_way_type = frozen_money_pay_way_type;
	}

	public String getCar_card_printing_number() {
		return car_card_printing_number;
	}

	public void setCar_card_printing_number(String car_card_printing_number) {
		this.car_card_printing_number = car_card_printing_number;
	}

	public String getCar_card_number() {
		return car_card_number;
	}

	public void setCar_card_number(String car_card_number) {
		this.car_card_number = car_card_number;
	}

	public int getReturn_type() {
		return return_type;
	}

	public void setReturn_type(int return_type) {
		this.return_type = return_type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLegal_representative() {
		return legal_representative;
	}

	public void setLegal_representative(String legal_representative) {
		this.legal_representative = legal_representative;
	}

	public String getRefunds_money() {
		return refunds_money;
	}

	public void setRefunds_money(String refunds_money) {
		this.refunds_money = refunds_money;
	}

	public String getAfter_payment_money() {
		return after_payment_money;
	}

	public void setAfter_payment_money(String after_payment_money) {
		this.after_payment_money = after_payment_money;
	}

	public String getStarting_fare() {
		return starting_fare;
	}

	public void setStarting_fare(String starting_fare) {
		this.starting_fare = starting_fare;
	}

	public String getUser_money_deduction() {
		return user_money_deduction;
	}

	public void setUser_money_deduction(String user_money_deduction) {
		this.user_money_deduction = user_money_deduction;
	}

	public String getCar_returning_man_admin() {
		return car_returning_man_admin;
	}

	public void setCar_returning_man_admin(String car_returning_man_admin) {
		this.car_returning_man_admin = car_returning_man_admin;
	}

	public String getCar_returning_man() {
		return car_returning_man;
	}

	public void setCar_returning_man(String car_returning_man) {
		this.car_returning_man = car_returning_man;
	}

	public int getIs_replacement_order() {
		return is_replacement_order;
	}

	public void setIs_replacement_order(int is_replacement_order) {
		this.is_replacement_order = is_replacement_order;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public String getModified_by() {
		return modified_by;
	}

	public void setModified_by(String modified_by) {
		this.modified_by = modified_by;
	}

	public String getCreated_on() {
		return created_on;
	}

	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}

	public String getModified_on() {
		return modified_on;
	}

	public void setModified_on(String modified_on) {
		this.modified_on = modified_on;
	}

	public int getCar_package_price_id() {
		return car_package_price_id;
	}

	public void setCar_package_price_id(int car_package_price_id) {
		this.car_package_price_id = car_package_price_id;
	}

	public String getNetwork_money() {
		return network_money;
	}

	public void setNetwork_money(String network_money) {
		this.network_money = network_money;
	}

	public int getApp_version() {
		return app_version;
	}

	public void setApp_version(int app_version) {
		this.app_version = app_version;
	}

	public int getRepairer_id() {
		return repairer_id;
	}

	public void setRepairer_id(int repairer_id) {
		this.repairer_id = repairer_id;
	}

	public String getRepairer_name() {
		return repairer_name;
	}

	public void setRepairer_name(String repairer_name) {
		this.repairer_name = repairer_name;
	}

	public int getIs_return_park_money_order() {
		return is_return_park_money_order;
	}

	public void setIs_return_park_money_order(int is_return_park_money_order) {
		this.is_return_park_money_order = is_return_park_money_order;
	}

	public int getNetwork_return_park_img_status() {
		return network_return_park_img_status;
	}

	public void setNetwork_return_park_img_status(
			int network_return_park_img_status) {
		this.network_return_park_img_status = network_return_park_img_status;
	}

	public String getGuli_money() {
		return guli_money;
	}

	public void setGuli_money(String guli_money) {
		this.guli_money = guli_money;
	}

	public int getBig_customer_id() {
		return big_customer_id;
	}

	public void setBig_customer_id(int big_customer_id) {
		this.big_customer_id = big_customer_id;
	}

	public int getBig_customer_pay_type() {
		return big_customer_pay_type;
	}

	public void setBig_customer_pay_type(int big_customer_pay_type) {
		this.big_customer_pay_type = big_customer_pay_type;
	}

	public int getIs_test_data() {
		return is_test_data;
	}

	public void setIs_test_data(int is_test_data) {
		this.is_test_data = is_test_data;
	}

	public int getIs_red_order() {
		return is_red_order;
	}

	public void setIs_red_order(int is_red_order) {
		this.is_red_order = is_red_order;
	}

	public int getLong_short_type() {
		return long_short_type;
	}

	public void setLong_short_type(int long_short_type) {
		this.long_short_type = long_short_type;
	}

	public int getIs_refund_gun_money() {
		return is_refund_gun_money;
	}

	public void setIs_refund_gun_money(int is_refund_gun_money) {
		this.is_refund_gun_money = is_refund_gun_money;
	}

	public int getIs_need_charging_gun() {
		return is_need_charging_gun;
	}

	public void setIs_need_charging_gun(int is_need_charging_gun) {
		this.is_need_charging_gun = is_need_charging_gun;
	}

	public int getLong_over_time() {
		return long_over_time;
	}

	public void setLong_over_time(int long_over_time) {
		this.long_over_time = long_over_time;
	}

	public String getLong_over_due_sdew_money() {
		return long_over_due_sdew_money;
	}

	public void setLong_over_due_sdew_money(String long_over_due_sdew_money) {
		this.long_over_due_sdew_money = long_over_due_sdew_money;
	}

	public String getLong_over_due_rent_car_money() {
		return long_over_due_rent_car_money;
	}

	public void setLong_over_due_rent_car_money(
			String long_over_due_rent_car_money) {
		this.long_over_due_rent_car_money = long_over_due_rent_car_money;
	}

	public String getLong_rent_car_money() {
		return long_rent_car_money;
	}

	public void setLong_rent_car_money(String long_rent_car_money) {
		this.long_rent_car_money = long_rent_car_money;
	}

	public int getAdd_user_order_app_version() {
		return add_user_order_app_version;
	}

	public void setAdd_user_order_app_version(int add_user_order_app_version) {
		this.add_user_order_app_version = add_user_order_app_version;
	}

	public int getIs_use_user_package() {
		return is_use_user_package;
	}

	public void setIs_use_user_package(int is_use_user_package) {
		this.is_use_user_package = is_use_user_package;
	}

	public int getUser_vip_id() {
		return user_vip_id;
	}

	public void setUser_vip_id(int user_vip_id) {
		this.user_vip_id = user_vip_id;
	}

	public String getUser_vip_discount_money() {
		return user_vip_discount_money;
	}

	public void setUser_vip_discount_money(String user_vip_discount_money) {
		this.user_vip_discount_money = user_vip_discount_money;
	}

	public String getCmb_discount_money() {
		return cmb_discount_money;
	}

	public void setCmb_discount_money(String cmb_discount_money) {
		this.cmb_discount_money = cmb_discount_money;
	}

	public String getBreak_down_tips() {
		return break_down_tips;
	}

	public void setBreak_down_tips(String break_down_tips) {
		this.break_down_tips = break_down_tips;
	}

	/**
	 * Returns 0 because no field holds a file descriptor; every value written is an int or a
	 * String.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all fields as a flat run of writeInt and writeString calls, with no names, length
	 * header or version tag, and without consulting the flags argument. The reader must consume
	 * them in exactly this order and with the same types. Example: with order_id=42 and
	 * province_id=7, the stream starts 42 then 7. The constructor puts 42 into order_id and 7 into
	 * province_id only because its first two reads are readInt in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.order_id);
		dest.writeInt(this.province_id);
		dest.writeInt(this.city_id);
		dest.writeInt(this.user_id);
		dest.writeInt(this.user_coupons_id);
		dest.writeInt(this.car_id);
		dest.writeInt(this.car_genre_id);
		// First String in the stream: after the seven leading ints, the constructor must switch to
		// readString at the same point.
		dest.writeString(this.car_chassis_number);
		dest.writeString(this.car_tbox_sim);
		dest.writeString(this.car_number);
		dest.writeString(this.car_genre_name);
		dest.writeString(this.order_sn);
		// The stream switches back to ints after order_sn, and each such switch between int and
		// String must line up one for one with the constructor.
		dest.writeInt(this.order_status);
		dest.writeInt(this.order_pay_status);
		dest.writeInt(this.add_time);
		dest.writeInt(this.pay_time);
		dest.writeInt(this.get_time);
		dest.writeInt(this.return_time);
		dest.writeInt(this.lease_type);
		dest.writeInt(this.tenancy_type);
		// The three amount fields go out as Strings, so a null amount stays null after reading.
		dest.writeString(this.order_total_money);
		dest.writeString(this.pay_money);
		dest.writeString(this.need_pay_money);
		dest.writeInt(this.order_source);
		dest.writeString(this.discount_amount);
		dest.writeString(this.discount_description);
		dest.writeInt(this.pay_way_type);
		dest.writeString(this.pay_account_remark);
		dest.writeString(this.pay_user_name);
		dest.writeString(this.pay_way_order_sn);
		dest.writeString(this.return_network_name);
		// return_network_id follows return_network_name, and add_network_id follows
		// add_network_name. The constructor reads each pair in that same name-then-id order.
		dest.writeInt(this.return_network_id);
		dest.writeString(this.add_network_name);
		dest.writeInt(this.add_network_id);
		dest.writeString(this.frozen_money);
		dest.writeString(this.car_frozen_money);
		dest.writeInt(this.frozen_money_pay_way_type);
		dest.writeString(this.car_card_printing_number);
		dest.writeString(this.car_card_number);
		dest.writeInt(this.return_type);
		dest.writeString(this.remark);
		dest.writeString(this.legal_representative);
		dest.writeString(this.refunds_money);
		dest.writeString(this.after_payment_money);
		dest.writeString(this.starting_fare);
		dest.writeString(this.user_money_deduction);
		dest.writeString(this.car_returning_man_admin);
		dest.writeString(this.car_returning_man);
		dest.writeInt(this.is_replacement_order);
		dest.writeString(this.created_by);
		dest.writeString(this.modified_by);
		dest.writeString(this.created_on);
		dest.writeString(this.modified_on);
		dest.writeInt(this.car_package_price_id);
		dest.writeString(this.network_money);
		dest.writeInt(this.app_version);
		dest.writeInt(this.repairer_id);
		dest.writeString(this.repairer_name);
		dest.writeInt(this.is_return_park_money_order);
		// These two ints sit between repairer_name and guli_money; the constructor reads them at
		// the same two positions.
		dest.writeInt(this.network_return_park_img_status);
		dest.writeString(this.guli_money);
		dest.writeInt(this.big_customer_id);
		dest.writeInt(this.big_customer_pay_type);
		dest.writeInt(this.is_test_data);
		dest.writeInt(this.is_red_order);
		dest.writeInt(this.long_short_type);
		dest.writeInt(this.is_refund_gun_money);
		dest.writeInt(this.is_need_charging_gun);
		dest.writeInt(this.long_over_time);
		dest.writeString(this.long_over_due_sdew_money);
		dest.writeString(this.long_over_due_rent_car_money);
		dest.writeString(this.long_rent_car_money);
		dest.writeInt(this.add_user_order_app_version);
		dest.writeInt(this.is_use_user_package);
		dest.writeInt(this.user_vip_id);
		// is_show sits between user_vip_id and user_vip_discount_money in the stream, and the
		// constructor mirrors this position.
		dest.writeInt(this.is_show);
		dest.writeString(this.user_vip_discount_money);
		dest.writeString(this.cmb_discount_money);
		// Last value written. A field added after this one needs a matching read after
		// break_down_tips in the constructor.
		dest.writeString(this.break_down_tips);
	}

	/**
	 * Leaves all ints at 0 and all Strings at null, for building an instance field by field with
	 * setters instead of from a Parcel.
	 */
	public UserOrderInfo() {
	}

	/**
	 * Rebuilds an instance from the stream writeToParcel produced, with one read per field in the
	 * same sequence. Parcel reads do not match values by name. If one read is skipped, or its type
	 * differs from what was written, every later field takes a neighbouring value. For instance,
	 * reading an int where car_chassis_number's String was written would misplace all the fields
	 * that follow.
	 */
	protected UserOrderInfo(Parcel in) {
		this.order_id = in.readInt();
		this.province_id = in.readInt();
		this.city_id = in.readInt();
		this.user_id = in.readInt();
		this.user_coupons_id = in.readInt();
		this.car_id = in.readInt();
		this.car_genre_id = in.readInt();
		// Matches the first writeString in writeToParcel; the five car Strings are read in the
		// order they were written.
		this.car_chassis_number = in.readString();
		this.car_tbox_sim = in.readString();
		this.car_number = in.readString();
		this.car_genre_name = in.readString();
		this.order_sn = in.readString();
		// Returns to readInt for the status, time and type codes, mirroring the write side.
		this.order_status = in.readInt();
		this.order_pay_status = in.readInt();
		this.add_time = in.readInt();
		this.pay_time = in.readInt();
		this.get_time = in.readInt();
		this.return_time = in.readInt();
		this.lease_type = in.readInt();
		this.tenancy_type = in.readInt();
		this.order_total_money = in.readString();
		this.pay_money = in.readString();
		this.need_pay_money = in.readString();
		this.order_source = in.readInt();
		this.discount_amount = in.readString();
		this.discount_description = in.readString();
		this.pay_way_type = in.readInt();
		this.pay_account_remark = in.readString();
		this.pay_user_name = in.readString();
		this.pay_way_order_sn = in.readString();
		this.return_network_name = in.readString();
		// Name before id, as on the write side; swapping these two reads would mix a String slot
		// with an int slot.
		this.return_network_id = in.readInt();
		this.add_network_name = in.readString();
		this.add_network_id = in.readInt();
		this.frozen_money = in.readString();
		this.car_frozen_money = in.readString();
		this.frozen_money_pay_way_type = in.readInt();
		this.car_card_printing_number = in.readString();
		this.car_card_number = in.readString();
		this.return_type = in.readInt();
		this.remark = in.readString();
		this.legal_representative = in.readString();
		this.refunds_money = in.readString();
		this.after_payment_money = in.readString();
		this.starting_fare = in.readString();
		this.user_money_deduction = in.readString();
		this.car_returning_man_admin = in.readString();
		this.car_returning_man = in.readString();
		this.is_replacement_order = in.readInt();
		this.created_by = in.readString();
		this.modified_by = in.readString();
		this.created_on = in.readString();
		this.modified_on = in.readString();
		this.car_package_price_id = in.readInt();
		this.network_money = in.readString();
		this.app_version = in.readInt();
		this.repairer_id = in.readInt();
		this.repairer_name = in.readString();
		this.is_return_park_money_order = in.readInt();
		this.network_return_park_img_status = in.readInt();
		this.guli_money = in.readString();
		this.big_customer_id = in.readInt();
		this.big_customer_pay_type = in.readInt();
		this.is_test_data = in.readInt();
		this.is_red_order = in.readInt();
		this.long_short_type = in.readInt();
		this.is_refund_gun_money = in.readInt();
		this.is_need_charging_gun = in.readInt();
		this.long_over_time = in.readInt();
		this.long_over_due_sdew_money = in.readString();
		this.long_over_due_rent_car_money = in.readString();
		this.long_rent_car_money = in.readString();
		this.add_user_order_app_version = in.readInt();
		this.is_use_user_package = in.readInt();
		this.user_vip_id = in.readInt();
		// Read after user_vip_id, because that is where writeToParcel placed is_show, not where
		// the field is declared.
		this.is_show = in.readInt();
		this.user_vip_discount_money = in.readString();
		this.cmb_discount_money = in.readString();
		// Final read. The constructor consumes exactly as many values as writeToParcel writes, so
		// nothing is left unread in this object's part of the stream.
		this.break_down_tips = in.readString();
	}

	/**
	 * Android looks up this public static final field by the name CREATOR to unparcel the class,
	 * so its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<UserOrderInfo> CREATOR = new Parcelable.Creator<UserOrderInfo>() {
		@Override
		public UserOrderInfo createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, so the read order is kept in one place.
			return new UserOrderInfo(source);
		}

		@Override
		public UserOrderInfo[] newArray(int size) {
			// Allocates an array of the requested size with every slot null.
			return new UserOrderInfo[size];
		}
	};
}
