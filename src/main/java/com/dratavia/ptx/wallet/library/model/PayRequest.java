/*
 * Payment order request sent to the wallet, with a nested Options naming the Activity the wallet
 * answers to. check rejects incomplete orders by throwing. toBundle and fromBundle write the base
 * Request keys first, then the order keys, and hand the callback keys to Options. The Parcel form
 * writes the base fields, then eight strings, then Options as a nested Parcelable, and the Parcel
 * constructor reads them back in that same sequence.
 */
package com.dratavia.ptx.wallet.library.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PayRequest extends Request {
    public String  partnerId; // 商户号
    public String transactionNum; // 商户系统内部的订单号
    public String description; // 商品描述
    public String totalFee; // 订单总金额
    public String callbackServer; // 商户服务器回调地址
    public String itemNum; //产品编号
    public String iconUrl; //商品图标
    public String introduction ; //商品介绍
    public Options options; // 其他选项

    @Override
    protected int getType() {
        // Command type 0; Request.toBundle and writeToParcel emit this value, not the stored type
        // field.
        return 0;
    }

    @Override
    public boolean check(Request request) {
        PayRequest req = (PayRequest)request;
        if (TextUtils.isEmpty(req.transactionNum) ||req.introduction == null || TextUtils.isEmpty(req.description) || TextUtils.isEmpty(req.totalFee) ||
                TextUtils.isEmpty(req.callbackServer) ||TextUtils.isEmpty(req.itemNum)||TextUtils.isEmpty(req.partnerId)||
                req.iconUrl == null || req.options == null || TextUtils.isEmpty(req.options.callbackClassName) || TextUtils.isEmpty(req.options.callbackPackage)){
            throw new IllegalArgumentException("传入的参数不合格");
        }
        return true;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("wallet_partner_id",partnerId);
        bundle.putString("wallet_api_goodsname",description);
        bundle.putString("wallet_api_goodsprice",totalFee);
        bundle.putString("callback_server",callbackServer);
        bundle.putString("item_num",itemNum);
        bundle.putString("wallet_api_transaction_num",transactionNum);
        bundle.putString("wallet_api_icon_url",iconUrl);
        bundle.putString("introduction",introduction);
        // Options is optional here, so a request without it still serializes; its two callback
        // keys are just left out.
        if (options != null) {
            options.toBundle(bundle);
        }
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        partnerId = bundle.getString("wallet_partner_id");
        description = bundle.getString("wallet_api_goodsname");
        totalFee = bundle.getString("wallet_api_goodsprice");
        callbackServer = bundle.getString("callback_server");
        itemNum = bundle.getString("item_num");
        transactionNum = bundle.getString("wallet_api_transaction_num");
        iconUrl = bundle.getString("wallet_api_icon_url");
        introduction = bundle.getString("introduction");
        // A fresh Options is always made, so after fromBundle options is never null even when the
        // Bundle lacks the callback keys; its fields are then null and check would reject them.
        options = new Options();
        options.fromBundle(bundle);

    }

    @Override
    public String toString() {
        return "PayRequest{" +
                "partnerId='" + partnerId + '\'' +
                ", transactionNum='" + transactionNum + '\'' +
                ", description='" + description + '\'' +
                ", totalFee='" + totalFee + '\'' +
                ", callbackServer='" + callbackServer + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", introduction='" + introduction + '\'' +
                ", options=" + options +
                '}';
    }

    public PayRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading; the
        // eight strings and Options must keep this order on both sides.
        super.writeToParcel(dest,flags);
        dest.writeString(this.partnerId);
        dest.writeString(this.transactionNum);
        dest.writeString(this.description);
        dest.writeString(this.totalFee);
        dest.writeString(this.callbackServer);
        dest.writeString(this.itemNum);
        dest.writeString(this.iconUrl);
        dest.writeString(this.introduction);
        // writeParcelable records the class name, and writes a null marker when options is null,
        // so the reader gets null back.
        dest.writeParcelable(this.options, flags);
    }

    protected PayRequest(Parcel in) {
        super(in);
        this.partnerId = in.readString();
        this.transactionNum = in.readString();
        this.description = in.readString();
        this.totalFee = in.readString();
        this.callbackServer = in.readString();
        this.itemNum = in.readString();
        this.iconUrl = in.readString();
        this.introduction = in.readString();
        // Options' class loader lets readParcelable find the nested class by the name written
        // alongside it.
        this.options = in.readParcelable(Options.class.getClassLoader());
    }

    public static final Parcelable.Creator<PayRequest> CREATOR = new Parcelable.Creator<PayRequest>() {
        @Override
        public PayRequest createFromParcel(Parcel source) {
            return new PayRequest(source);
        }

        @Override
        public PayRequest[] newArray(int size) {
            return new PayRequest[size];
        }
    };

    /**
     * Names the package and class of the Activity the wallet answers to; both are required by
     * check and travel under their own keys in the same Bundle as the order.
     */
    public static class Options implements Parcelable, BundleConverter {
        public String callbackPackage; // 回调Activity所在包名
        public String callbackClassName; // 回调Activity的类名

        @Override
        public void toBundle(Bundle bundle) {
            bundle.putString("wallet_api_callback_package",callbackPackage);
            bundle.putString("wallet_api_callback_classname",callbackClassName);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            callbackPackage  = bundle.getString("wallet_api_callback_package");
            callbackClassName = bundle.getString("wallet_api_callback_classname");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.callbackPackage);
            dest.writeString(this.callbackClassName);
        }

        public Options() {
        }

        /**
         * Reads the two names in the order writeToParcel writes them.
         */
        protected Options(Parcel in) {
            this.callbackPackage = in.readString();
            this.callbackClassName = in.readString();
        }

        public static final Parcelable.Creator<Options> CREATOR = new Parcelable.Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel source) {
                return new Options(source);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };

        @Override
        public String toString() {
            return "Options{" +
                    "callbackPackage='" + callbackPackage + '\'' +
                    ", callbackClassName='" + callbackClassName + '\'' +
                    '}';
        }
    }
}
