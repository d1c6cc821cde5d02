package com.talrero.parafaithhlibrary;

public final class R {

    public static final class dimen {
        public static final int Button_font_size=0x7f080000;

        public static final int Edit_text_box_width=0x7f08005d;

        public static final int Left_text_box_width=0x7f08005e;

        public static final int Spinner_width=0x7f08005f;

        public static final int Text_box_font_size=0x7f080008;
    }

    public static final class drawable {
        public static final int applybordertoview=0x7f020045;

        public static final int applybordertoviewforversionlessthan16=0x7f020046;

        public static final int backgroundforblinkingview=0x7f020047;

        public static final int grey_img=0x7f020049;

        public static final int ic_client_image=0x7f02004a;

        public static final int ic_default_splash_image=0x7f02004c;

        public static final int ic_image_download_failed=0x7f02004d;

        public static final int ic_launcher=0x7f02004e;

        public static final int ic_loading=0x7f02004f;

        public static final int ic_menu_config=0x7f020050;

        public static final int ic_menu_config_old=0x7f020051;

        public static final int ic_menu_home=0x7f020052;

        public static final int ic_menu_home_old=0x7f020053;

        public static final int ic_menu_logout=0x7f020054;

        public static final int ic_menu_logout_old=0x7f020055;

        public static final int ic_menu_shift=0x7f020056;

        public static final int ic_menu_shift_old=0x7f020057;

        public static final int ic_tech=0x7f020058;

        public static final int tablerowonclickeffect=0x7f02005a;
    }

    public static final class raw {
        public static final int button_click=0x7f050000;

        public static final int button_click_old=0x7f050001;

        public static final int card_mp3=0x7f050002;

        public static final int game_failed=0x7f050003;

        public static final int game_failed_old=0x7f050004;

        public static final int game_failure=0x7f050005;

        public static final int game_success=0x7f050006;

        public static final int idt_unimagcfg_default=0x7f050007;

        public static final int idt_unipaycfg_default=0x7f050008;
    }

    public static final class string {
        public static final int CECLanguage=0x7f0b0000;

        public static final int ConnectCreditCardReaderDeviceMsg=0x7f0b0001;

        public static final int TransactionSaveFetchCaption=0x7f0b0002;

        public static final int cannotPrintTryRestartingMsg=0x7f0b0019;

        public static final int cardReadProcessingDataMsg=0x7f0b001a;

        public static final int cardReaderTimeOutErrorCaption=0x7f0b001b;

        public static final int cardReaderTimeOutMsg=0x7f0b001c;

        public static final int checkReaderConnectionOrVolume=0x7f0b001d;

        public static final int creditCardReadErrorCaption=0x7f0b0021;

        public static final int creditCardReadErrorMsg=0x7f0b0022;

        public static final int creditCardReaderConnectionError=0x7f0b0023;

        public static final int creditCardReaderDisconnected=0x7f0b0024;

        public static final int creditCardReaderError=0x7f0b0025;

        public static final int creditCardSwipeCancelled=0x7f0b0026;

        public static final int exceptionDuringServerCall=0x7f0b002b;

        public static final int fetchCCardReaderCmdFailedMsg=0x7f0b002c;

        public static final int fetchCCardReaderSerialNoFailedCaption=0x7f0b002d;

        public static final int gettingReaderSerialNumberMsg=0x7f0b0032;

        public static final int networkUnavailableCaption=0x7f0b0036;

        public static final int networkUnavailableMsg=0x7f0b0037;

        public static final int pGatewayTransactionError=0x7f0b0039;

        public static final int paymentGatewayCommErrorCaption=0x7f0b003a;

        public static final int poweringCardReaderMsg=0x7f0b003c;

        public static final int printerIsOutOfPaperMsg=0x7f0b003e;

        public static final int printerIsPausedMsg=0x7f0b003f;

        public static final int printerMediaDoorOpenMsg=0x7f0b0040;

        public static final int reConnectCCardReaderMsg=0x7f0b0041;

        public static final int readerConnectedPreparingToSwipeMsg=0x7f0b0042;

        public static final int readerTimeoutCaption=0x7f0b0043;

        public static final int requestingGatewayMsg=0x7f0b0044;

        public static final int reversalInProgressMsg=0x7f0b0045;

        public static final int reversalSuccessCaption=0x7f0b0046;

        public static final int reversalSuccessMsg=0x7f0b0047;

        public static final int swipeCreditCardMessage=0x7f0b0049;

        public static final int swipeCreditCardMsg=0x7f0b004a;

        public static final int timeoutResolvedCaption=0x7f0b004c;

        public static final int transactionDeclinedByGatewayCaption=0x7f0b0050;

        public static final int transactionErrorFromGatewayCaption=0x7f0b0051;

        public static final int transactionSaveCaption=0x7f0b0052;

        public static final int versionCode=0x7f0b0053;

        public static final int versionName=0x7f0b0054;

        public static final int waitForReaderToBeReadyMsg=0x7f0b0055;
    }

    public static final class style {
        public static final int AppTheme=0x7f0c0004;

        public static final int AppWhiteTheme=0x7f0c0147;

        public static final int AutoCompleteTextEditBox=0x7f0c0165;

        public static final int CardPurchaseButton=0x7f0c0148;

        public static final int CardScreenButton=0x7f0c0149;

        public static final int CenterRightTextBox=0x7f0c014a;

        public static final int ConfirmOrderButton=0x7f0c014b;

        public static final int Divider=0x7f0c014c;

        public static final int FnBHeaderTextBox=0x7f0c014d;

        public static final int FoundationLytStyle=0x7f0c014e;

        public static final int GameStatusTextBox=0x7f0c014f;

        public static final int HeaderTextBox=0x7f0c0150;

        public static final int LargeExpandingTextEditBox=0x7f0c0151;

        public static final int LeftTextBox=0x7f0c0152;

        public static final int MultiTextEditBox=0x7f0c0153;

        public static final int MultipleTextBoxInRow=0x7f0c0154;

        public static final int PasswordEditBox=0x7f0c0155;

        public static final int ShortWideButton=0x7f0c0166;

        public static final int SimpleCheckBox=0x7f0c0156;

        public static final int SmallButton=0x7f0c0157;

        public static final int SmallerTextEditBox=0x7f0c0158;

        public static final int StandardButton=0x7f0c0159;

        public static final int StandardSpinner=0x7f0c015a;

        public static final int StatusTextBox=0x7f0c015b;

        public static final int TextEditBox=0x7f0c015c;

        public static final int TighterLeftTextBox=0x7f0c015d;

        public static final int WideButton=0x7f0c015e;

        public static final int DropDownButton=0x7f0c015f;

        public static final int ItemTextBox=0x7f0c0160;

        public static final int SetupButtonStyle=0x7f0c0161;

        public static final int SmallTextEditBox=0x7f0c0162;

        public static final int SyncItemTextBox=0x7f0c0163;

        public static final int standardWideButtonStyle=0x7f0c0164;

        public static final int largeTextEditBox=0x7f0c0167;

        public static final int rectangularButtonStyle=0x7f0c0168;
    }
}
