/*
 * Holds the Intent extra keys, actions, package and command codes that the client writes and the
 * wallet side must read with the same values.
 */
package com.dratavia.ptx.wallet.library.internal;

public class Constants {
    /**
     * Constants for Intent key
     */
    public static final String WALLET_API_APP_ID = "wallet_api_id";
    /**
     * Only the string values travel in extras, so both apps must agree on the value, not the
     * constant name; WALLET_API_DESCRIPTION, for example, is sent as wallet_api_goodsname.
     */
    public static final String WALLET_API_PACKAGE = "wallet_api_package";
    public static final String WALLET_API_TRADE_NUM = "wallet_api_trade_num";
    public static final String WALLET_API_DESCRIPTION = "wallet_api_goodsname";
    public static final String WALLET_API_TOTAL_FEE = "wallet_api_goodsprice";
    public static final String WALLET_API_TRANSACTION_NUM = "wallet_api_transaction_num";
    public static final String WALLET_API_COMMAND = "wallet_api_command_type";
    public static final String WALLET_API_CALLBACK_CLASSNAME = "wallet_api_callback_classname";
    public static final String WALLET_API_CALLBACK_PACKAGE = "wallet_api_callback_package";
    public static final String WALLET_API_CALLBACK_SERVER = "callback_server";
    public static final String WALLET_API_MESSAGE = "wallet_api_message";
    public static final String WALLET_API_PAY_BALANCE = "wallet_api_pay_balance";
    public static final String WALLET_API_ICON_URL = "wallet_api_icon_url";
    public static final String WALLET_API_INTRODUCTION = "introduction";
    public static final String WALLET_API_ITEM_NUM = "item_num";
    public static final String WALLET_API_VERSION_CODE = "wallet_api_version_code";
    public static final String WALLET_API_VERSION_NAME = "wallet_api_version_name";

    public static final String WALLET_API_PARTNER_ID = "wallet_partner_id";



    public static final String WALLET_API_DAY_LIMIT = "wallet_day_limit";
    public static final String WALLET_API_DAY_LIMIT_BALANCE = "wallet_day_limit_balance";
    public static final String WALLET_API_MONTH_LIMIT = "wallet_month_limit";
    public static final String WALLET_API_MONTH_LIMIT_BALANCE = "wallet_month_limit_balance";

    /**
     * Constants for Intent action and data
     */
    public static final String WALLET_API_ACTION_PAY = "dratavia://com.dratavia.ptx/wallet";
    /**
     * Combined with WALLET_API_ACCOUNT_PACKAGE to form the explicit bind intent for the balance
     * service; the pay constant above is the data Uri for ACTION_VIEW in sendRequest.
     */
    public static final String WALLET_API_BALANCE_ACTION = "android.intent.action.wallet.BALANCE";

    /**
     * Commands
     */
    public static class COMMAND{
        /**
         * handleIntent reads the command extra with a default of -1, so a missing command matches
         * neither value; only PAY is handled there.
         */
        public static final int PAY = 0;
        public static final int BALANCE = 1;

    }
    /**
     * Target package for both the pay activity intent and the balance service binding.
     */
    public static final String WALLET_API_ACCOUNT_PACKAGE = "com.dratavia.ptx.accountcenter";

}
