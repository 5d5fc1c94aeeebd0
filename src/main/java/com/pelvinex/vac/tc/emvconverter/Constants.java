/*
 * Holds fixed values that other classes read by name, and contains no methods or logic. The values
 * come in four kinds: dotted text keys such as emv.card.AFL or LV.AID that name data items, event
 * and message strings, int codes for steps, states and results, and byte or short values for bit
 * masks and tag numbers. Every field of a Java interface is implicitly public, static and final,
 * so each string or number here is a constant expression and may serve as a switch case label.
 * Many numbers and several texts repeat under other names, so a value read back does not reveal
 * which name produced it.
 */
package com.pelvinex.vac.tc.emvconverter;

import com.google.gson.annotations.SerializedName;

/** Shared constants: EMV tags, kernel data keys, script events and UI messages. */
public
interface Constants {
       short  TAG                            = (short) 0x0000;
       /**
        * Strings beginning LV. form one key family, and every LV. text in this interface differs
        * from every other. A lookup keyed by string can tell entries apart only by their text, so
        * two places that must share an entry have to use the same constant. A literal typed with a
        * small spelling change would address a separate entry.
        */
       String LV_SELECT_P2                   = "LV.SELECT_P2";
       String LV_EMV_SFI                     = "LV.EMV_SFI";
       String LV_AID                         = "LV.AID";
       String LV_GENAC1_P1                   = "LV.GENAC1_P1";
       String LV_GENAC2_P1                   = "LV.GENAC2_P1";
       String LV_AUTH_STATUS                 = "LV.AUTH_STATUS";
       String LV_GENAC2_DONE                 = "LV.GENAC2_DONE";
       String LV_CDOL1_FROM_RR               = "LV.CDOL1_FROM_RR";
       String LV_CDOL2_FROM_RR               = "LV.CDOL2_FROM_RR";
       String LV_CONSTRUCTED_DOL             = "LV.CONSTRUCTED_DOL";
       String LV_ACTIVE_INTERFACE            = "LV.ACTIVE_INTERFACE";
       String LV_DOL_LIST                    = "LV.DOL_LIST";
       String LV_SCRIPT_APPLIED_ERROR        = "LV.SCRIPT_APPLIED_ERROR";
       String LV_TAG1                        = "LV.TAG1";
       String LV_TAG2                        = "LV.TAG2";
       /**
        * Each of these four holds exactly its own identifier as text, so DtTm and the literal
        * "DtTm" are interchangeable. Renaming one of these identifiers would leave the text, and
        * therefore the key, unchanged.
        */
       String DtTm                           = "DtTm";
       String StrID                          = "StrID";
       String TxID                           = "TxID";
       String KDIL                           = "KDIL";

       // DCM message reference
       String emv_tx_dcm_ALMessageCDO        = "emv.tx.dcm.ALMessageCDO";
       /**
        * These keys follow the dotted emv.<area>.<item> form used by most keys below, with the
        * identifier repeating the text and underscores in place of dots.
        * emv_tx_dcm_ActiveInterfaceID, emv_tx_cal_ActiveInterfaceID and LV_ACTIVE_INTERFACE end in
        * similar words but have different texts, so they are three separate keys.
        */
       String emv_tx_dcm_MessageChoiceCDO    = "emv.tx.dcm.MessageChoiceCDO";
       String emv_tx_dcm_EncodedMessageList  = "emv.tx.dcm.EncodedMessageList";
       String emv_tx_dcm_CALDIL              = "emv.tx.dcm.CALDIL";
       String emv_tx_dcm_ChannelState        = "emv.tx.dcm.ChannelState";
       String emv_tx_dcm_ActiveInterfaceID   = "emv.tx.dcm.ActiveInterfaceID";

       /**
        * KV. is a second key family beside LV. KV_AUTH_STATUS and LV_AUTH_STATUS end in the same
        * word but differ in prefix, so they address different entries. The same holds for the
        * other KV./LV. name pairs further down.
        */
       String KV_CONTACT_KDIL                = "KV.CONTACT_KDIL";
       String KV_AUTH_RESPONSE_CODE          = "KV.AUTH_RESPONSE_CODE";

       /**
        * Form-factor names held as text. The FFI_ constants further down share some of these names
        * (standard card, mobile, wearable) but are bytes. No constant here links a text to a byte,
        * so turning one into the other needs an explicit mapping written elsewhere.
        */
       String FF_OTHER_CARD                  = "OtherCard";
       String FF_MOBILE                      = "Mobile";
       String FF_STANDARD_CARD               = "StandardCard";
       String FF_WEARABLE                    = "Wearable";
       String FF_OTHER                       = "Other";
       /**
        * The sentinel is -1, the same number as TXN_ERROR. The byte NOT_INIT further down is
        * written 0xFF, which Java stores as -1, so NOT_INIT == NOTINIT evaluates to true after the
        * byte widens to int.
        */
       int    NOTINIT                        = -1;
       String COMMUNICATION_FAILED           = "COMMUNICATION_FAILED";
       String RECEIVE_DATA                   = "RECEIVE_DATA";
       String OPENED_AND_RECEIVE             = "OPENED_AND_RECEIVE";
       /**
        * Action names carry an ACTION. prefix in their text. ACTION_RESTART is the exception to
        * name-equals-text: its text is ACTION.OPEN_AND_RESTART, not ACTION.RESTART, so a literal
        * written from the identifier would not match.
        */
       String ACTION_OPENED_AND_COMPLETE     = "ACTION.OPENED_AND_COMPLETE";
       String ACTION_OPEN_AND_NO_SELECTION   = "ACTION.OPEN_AND_NO_SELECTION";
       String ACTION_OPEN_FAILED             = "ACTION.OPEN_FAILED";
       String ACTION_RESTART                 = "ACTION.OPEN_AND_RESTART";
       String ACTION_BEGIN_TRANSACTION       = "ACTION.BEGIN_TRANSACTION";
       String ACTION_CANCEL_TRANSACTION      = "ACTION.CANCEL_TRANSACTION";
       String ACTION_COMMUNICATION_FAILED    = "ACTION.COMMUNICATION_FAILED";
       /**
        * These MSG_ names are upper-case texts that equal their identifiers. The MSG_ constants
        * further down, such as MSG_APPROVED, hold readable display text instead. The shared prefix
        * therefore does not mean a shared format.
        */
       String MSG_SEND_POST                  = "MSG_SEND_POST";
       String MSG_SET_NFC_DONE               = "MSG_SET_NFC_DONE";
       String OPEN_FAILED                    = "OPEN_FAILED";
       String SCRIPT_CALLBACK                = "SCRIPT_CALLBACK";
       String MSG_TXN_PROCESSING             = "MSG_TXN_PROCESSING";
       String MSG_TXN_SUCCESS                = "MSG_TXN_SUCCESS";
       String MSG_TXN_FAIL                   = "MSG_TXN_FAIL";
       String MSG_QR_PROCESSING              = "MSG_QR_PROCESSING";
       /**
        * Script events carry an SE. prefix and user-interface events a UI. prefix, but both use
        * the identifier prefix SCRIPT_. Only the text tells which family an event belongs to. For
        * example, SCRIPT_COLLISION is SE.COLLISION while SCRIPT_UI_COLLISION is UI.COLLISION.
        */
       String SCRIPT_IDLE                    = "SE.RETURN_TO_IDLE";
       String SCRIPT_START_APDU              = "SE.START_APDU";
       String SCRIPT_SELECT_PPSE             = "SE.SELECT_PPSE";
       String SCRIPT_SELECT_FINAL            = "SE.SELECT_FINAL";
       /**
        * The identifier reads PSE_RR but the text is SE.READ_RECORD_PSE, with PSE last. A search
        * for the literal must use the text form.
        */
       String SCRIPT_PSE_RR                  = "SE.READ_RECORD_PSE";
       String SCRIPT_BUILD_CANDIDATE_LIST    = "SE.BUILD_CANDIDATE_LIST";
       String SCRIPT_DO_MATCH_PPSE           = "SE.DO_MATCH_PPSE";
       String SCRIPT_REMOVE_CANDIDATE        = "SE.REMOVE_CANDIDATE";
       String SCRIPT_BUILD_PDOL              = "SE.BUILD_PDOL";
       String SCRIPT_VERIFY_AFL              = "SE.VERIFY_AFL";
       String SCRIPT_COLLISION               = "SE.COLLISION";
       String SCRIPT_UI_COLLISION            = "UI.COLLISION";
       String SCRIPT_RESET_DEFAULT_UI        = "SE.RESET_DEFAULT_UI";
       String SCRIPT_UI_REMOVE_CARD          = "UI.REMOVE_CARD";
       String SCRIPT_UI_REMOVE_CARD_QUICK_CHIP= "UI.REMOVE_CARD_QUICK_CHIP";
       String SCRIPT_UI_PROCESSING_PSE       = "UI.PROCESSING_PSE";
       String SCRIPT_UI_PROCESSING_CANDIDATE = "UI.PROCESSING_CANDIDATE";
       String SCRIPT_UI_PROCESSING           = "UI.PROCESSING";
       String SCRIPT_UI_FINAL_OUTCOME        = "UI.FINAL_OUTCOME";
       String SCRIPT_EXECUTE_QUICK_CHIP      = "SE.EXECUTE_QUICK_CHIP";
       String SCRIPT_CLOSE_QUICK_CHIP        = "SE.CLOSE_QUICK_CHIP";
       String SCRIPT_UI_PRESENT_CARD         = "UI.PRESENT_CARD";
       String SCRIPT_UI_PRESENT_CARD_AGAIN   = "UI.PRESENT_CARD_AGAIN";
       String SCRIPT_CARD_DETECTED           = "SE.CARD_DETECTED";
       /**
        * Readable display texts in mixed case, unlike the upper-case keys around them.
        * MSG_PLEASE_PRESENT_CARD and MSG_PLEASE_REMOVE_CARD drop the word Please that their
        * identifiers contain, while MSG_PLEASE_ENTER_PIN keeps it. MSG_RESTART_CL is just Restart.
        */
       String MSG_APPROVED                   = "Approved";
       String MSG_PLEASE_PRESENT_CARD        = "Present card";
       String MSG_PLEASE_REMOVE_CARD         = "Remove card";
       String MSG_PLEASE_ENTER_PIN           = "Please enter your PIN";
       String MSG_NOT_AUTHORIZED             = "Not Authorized";
       String MSG_RESTART_CL                 = "Restart";
       String MSG_RESTART_TAGLOST            = "Restart TAG lost";
       String MSG_AUTHENTICATION_ERROR       = "Authentication failed";
       String MSG_READER_AUTHENTICATION_ERROR= "Authentication failed with Reader";
       String MSG_NETWORK_ERROR              = "Network error";
       String MSG_TRANSACTION_ERROR          = "Transaction failed";
       /**
        * NFC_ERR is 2, the same number as ERROR2, I_QRCODE, TXN_AID_ERROR and SEND_GPO. A bare 2
        * carries meaning only together with knowledge of which of these families produced it.
        */
       int    NFC_ERR                        = 2;
       /**
        * Unlike most SCRIPT_ constants, these four have no SE. or UI. prefix in their text. Their
        * texts equal their identifiers, minus the SCRIPT_ part for the first three.
        */
       String SCRIPT_READ_DATA               = "READ_DATA";
       String SCRIPT_SCAN_DECODE_QRCODE      = "SCAN_DECODE_QRCODE";
       String SCRIPT_VALIDATE_QR             = "VALIDATE_QR";
       String RESTART_SELECTION              = "RESTART_SELECTION";

       /**
        * Plain counting values 0 to 3, with NOTHING also 0. The I_ interface codes below are
        * defined through these, so changing ERROR1 would silently change I_CONTACTLESS as well.
        */
       int ERROR0                  = 0;
       int ERROR1                  = 1;
       int ERROR2                  = 2;
       int ERROR3                  = 3;
       int NOTHING                 = 0;

       /**
        * Interface numbers: none 0, contactless 1, QR code 2, contact 3, dual 4, test plan 5. The
        * INTERFACE_ strings below name only the first four. There is no text constant for I_DUAL
        * or I_TESTPLAN.
        */
       int I_NONE                  = ERROR0;
       int I_CONTACTLESS           = ERROR1;
       int I_QRCODE                = ERROR2;
       int I_CONTACT               = ERROR3;
       int I_DUAL                  = 4;
       int I_TESTPLAN              = 5;
       /**
        * The case differs between entries: NONE and QRCODE are upper case, while Contactless and
        * Contact are mixed case. Case-sensitive comparisons must therefore use these constants
        * verbatim.
        */
       String INTERFACE_NONE          = "NONE";
       String INTERFACE_CONTACTLESS   = "Contactless";
       String INTERFACE_QRCODE        = "QRCODE";
       String INTERFACE_CONTACT       = "Contact";

       /**
        * Zero-based indexes into a multi-byte field: BYTE_1 is index 0 and BYTE_6 is index 5. For
        * a three-byte TTQ held in an array ttq, ttq[BYTE_2] & TTQ_BYTE2_BIT7_CVM_REQ reads index
        * 1, the second byte, and tests its 0x40 bit.
        */
       int BYTE_1                  = 0;
       int BYTE_2                  = 1;
       int BYTE_3                  = 2;
       int BYTE_4                  = 3;
       int BYTE_5                  = 4;
       int BYTE_6                  = 5;
       /**
        * Selector numbers 0 to 3 for the three DOL kinds and read record. PDOL shares 0 with
        * SELECT_PPSE and SELECT_PSE, and CDOL1 shares 1 with SELECT_PAY_APP. Java rejects
        * duplicate case values, so names from these groups cannot be mixed as labels of one
        * switch.
        */
       int PDOL                    = 0;
       int CDOL1                   = 1;
       int CDOL2                   = 2;
       int READ_RECORD             = 3;
       /**
        * SELECT_PPSE and SELECT_PSE are both 0, so a step number alone does not say which select
        * was meant. The command step numbers go 0, 1, 2, 4, 5, and no constant in this group has
        * the value 3.
        */
       int SELECT_PPSE             = 0;
       int SELECT_PSE              = 0;
       int SELECT_PAY_APP          = 1;
       int SEND_GPO                = 2;
       int SEND_GAC1               = 4;
       int SEND_GAC2               = 5;
       /**
        * TXN_START, TXN_SENDREST, TXN_RESTART and TXN_RESTART_TAGLOST are 7, 9, 10 and 11.
        * TXN_ACTIVE below takes 8, so together they fill 7 to 11 without gaps. They share the int
        * space with the result codes 0 to 6 below.
        */
       int TXN_START               = 7;
       int TXN_SENDREST            = 9;
       int TXN_RESTART             = 10;
       int TXN_RESTART_TAGLOST     = 11;
       /**
        * 3000 milliseconds is three seconds. A consumer expecting seconds would need 3000 / 1000 =
        * 3, and one expecting a long must widen this int.
        */
       int TIMEOUT_MILLISECONDS    = 3000; //ms
       String SCRIPT_POLL             = "SE.POLL_FOR_CARD";
       /**
        * START_NFC is 1, the same number as TXN_NO_CANDIDATE. TXN_DONE is 0, the same number as
        * POS_STATE_IDLE, ERROR0 and I_NONE.
        */
       int START_NFC               = 1;
       int TXN_DONE                = 0;
       /**
        * Result codes of a transaction run: 0 means done, -1 error, and 1 to 6 name specific stop
        * reasons, from no candidate through terminate. TXN_SWITCH, the interface switch, is 5, the
        * same number as SEND_GAC2 and I_TESTPLAN.
        */
       int TXN_ERROR               = -1;
       int STATE_IDLE              = -1; // same as NOTINIT
       int TXN_NO_CANDIDATE        = 1;
       int TXN_AID_ERROR           = 2;
       int TXN_GPO_ERROR           = 3;
       int TXN_READRECORD_ERROR    = 4;
       // switch interface
       int TXN_SWITCH              = 5;
       int TXN_TERMINATE           = 6;
       int TXN_ACTIVE              = 8;

       /**
        * The explicit public static final here and below adds nothing. Every field of a Java
        * interface already has those modifiers, so these declarations behave exactly like the bare
        * ones above.
        */
       public static final String KV_EXTERNAL_AUTH                  = "KV.EXTERNAL_AUTH";
       public static final String KV_ISSUER_SCRIPT_AFTER            = "KV.ISSUER_SCRIPT_AFTER";
       public static final String KV_ISSUER_SCRIPT_BEFORE           = "KV.ISSUER_SCRIPT_BEFORE";
       public static final String KV_AUTH_STATUS                    = "KV.AUTH_STATUS";
       public static final String KV_NEXT_AUTH_STATUS               = "KV.NEXT_AUTH_STATUS";
       /**
        * The text ends with a dot, so it can only be the front part of a longer key. For instance,
        * appending the hex tag 9F66 would give paymentsystem.tx.9F66. KV_FIRSTGEN_UNMAPPED_TAG
        * further down holds the identical text, so the two cannot be told apart by value.
        */
       public static final String KV_UNMAPPED_TAG                   = "paymentsystem.tx.";
       /**
        * This key differs from emv_tx_k00m_CVMResults further down in its middle segments, so the
        * two are separate entries even though both end in CVMResults.
        */
       public static final String emv_poi_CVMResults                = "emv.poi.CVMResults";

       /**
        * Completion-phase script events. Check and apply events exist for issuer scripts both
        * before and after the second GENAC, four distinct texts in all, plus a check and an apply
        * for external auth. Every text keeps the SE. prefix and otherwise matches its identifier.
        */
       public static final String SCRIPT_CHECK_EXTERNAL_AUTH_PRESENCE           = "SE.CHECK_EXTERNAL_AUTH_PRESENCE";
       public static final String SCRIPT_CHECK_GAC2_IS_NEEDED                   = "SE.CHECK_GAC2_IS_NEEDED";
       public static final String SCRIPT_CHECK_ISSUER_SCRIPT_PRESENCE_AFTER_GAC2= "SE.CHECK_ISSUER_SCRIPT_PRESENCE_AFTER_GAC2";
       public static final String SCRIPT_CHECK_ISSUER_SCRIPT_PRESENCE_BEFORE_GAC2="SE.CHECK_ISSUER_SCRIPT_PRESENCE_BEFORE_GAC2";
       public static final String SCRIPT_APPLY_ISSUER_SCRIPT_AFTER_GAC2         = "SE.APPLY_ISSUER_SCRIPT_AFTER_GAC2";
       public static final String SCRIPT_APPLY_ISSUER_SCRIPT_BEFORE_GAC2        = "SE.APPLY_ISSUER_SCRIPT_BEFORE_GAC2";
       public static final String SCRIPT_APPLY_EXTERNAL_AUTH                    = "SE.APPLY_EXTERNAL_AUTH";
       public static final String SCRIPT_CHECK_NEED_GOBACK_KIC_INCASE_ERROR     = "SE.CHECK_NEED_GOBACK_KIC_INCASE_ERROR";
       public static final String SCRIPT_CLOSE                                  = "SE.CLOSE";
       /**
        * SCRIPT_CLOSE_RESTART (SE.CLOSE_RESTART) and SCRIPT_RESTART_OPEN (SE.RESTART_OPEN) use the
        * same two words in opposite orders, and they are distinct events.
        */
       public static final String SCRIPT_CLOSE_RESTART                          = "SE.CLOSE_RESTART";
       public static final String SCRIPT_GPO                                    = "SE.GPO";
       public static final String SCRIPT_READ_RECORDS                           = "SE.READ_RECORDS";
       public static final String SCRIPT_HANDLE_ERROR_SET1                      = "SE.HANDLE_ERROR_SET1";
       public static final String SCRIPT_HANDLE_ERROR_SET2                      = "SE.HANDLE_ERROR_SET2";
       public static final String SCRIPT_RESTART_OPEN                           = "SE.RESTART_OPEN";
       public static final String SCRIPT_STOP                                   = "SE.STOP";

       /**
        * The AUC_ flag names are mixed-case texts with no dotted prefix. They cover domestic and
        * international variants of cash, cashback, goods and services, plus the two ATM entries.
        * None of them has a matching bit constant in this interface.
        */
       public static final String AUC_DomesticCash          = "DomesticCash";
       public static final String AUC_InternationalCash     = "InternationalCash";
       public static final String AUC_InternationalCashback = "InternationalCashback";
       public static final String AUC_DomesticGoods         = "DomesticGoods";
       public static final String AUC_InternationalGoods    = "InternationalGoods";
       public static final String AUC_DomesticServices      = "DomesticServices";
       public static final String AUC_InternationalServices = "InternationalServices";
       public static final String AUC_DomesticCashback      = "DomesticCashback";
       public static final String AUC_ValidAtATM            = "ValidAtATM";
       public static final String AUC_ValidAtNonATM         = "ValidAtNonATM";
       /**
        * CVM_CVMRequired and TTQ_CVMRequired further down hold the same text, CVMRequired. A
        * lookup by that string cannot tell the two families apart.
        */
       public static final String CVM_AnyOnDeviceCVM        = "AnyOnDeviceCVM";
       public static final String CVM_MOIPIN                = "MOIPIN";
       public static final String CVM_MOCPIN                = "MOCPIN";
       public static final String CVM_SignatureAfterTransaction = "SignatureAfterTransaction";
       public static final String CVM_NoCVM                 = "NoCVM";
       public static final String CVM_CVMRequired           = "CVMRequired";
       /**
        * Text names for CTQ indicators, separate from the CTQ_BYTE masks further down. Nothing in
        * this interface ties a name to a bit, so any mapping between them is kept in code outside
        * this interface.
        */
       public static final String CTQ_SwitchCashBack        = "SwitchCashback";
       public static final String CTQ_SwitchIntODAFail      = "SwitchIntODAFail";
       public static final String CTQ_CDCVMPerformed        = "CDCVMPerformed";
       public static final String CTQ_NotValidForCLATM      = "NotValidForCLATM";
       public static final String CTQ_IssuerUpdate          = "IssuerUpdate";
       public static final String CTQ_OnlinePIN             = "OnlinePIN";
       public static final String CTQ_Signature             = "Signature";
       public static final String CTQ_OnlineODAFail         = "OnlineODAFail";
       public static final String CTQ_SwitchManualCash      = "SwitchManualCash";
       public static final String CTQ_OnlineAppExpire       = "OnlineAppExpire";
       /**
        * Ten TTQ names. Some match bit masks below only by wording. For example,
        * TTQ_OfflinePINSupported and TTQ_BYTE2_BIT6_OFFLINE_PIN_SUPPORTED (0x20 in byte 2) share a
        * phrase, but no constant links them.
        */
       public static final String TTQ_CVMRequired           = "CVMRequired";
       public static final String TTQ_OnlineRequired        = "OnlineRequired";
       public static final String TTQ_CDCVMSupported        = "CDCVMSupported";
       public static final String TTQ_IssuerUpdateSupported = "IssuerUpdateSupported";
       public static final String TTQ_OnlinePINSupported    = "OnlinePINSupported";
       public static final String TTQ_SignatureSupported    = "SignatureSupported";
       public static final String TTQ_ODASupported          = "ODASupported";
       public static final String TTQ_qVSDCSupported        = "qVSDCSupported";
       public static final String TTQ_OfflinePINSupported   = "OfflinePINSupported";
       public static final String TTQ_OfflineOnlyReader     = "OfflineOnlyReader";

       /**
        * Three availability states as text, each equal to its identifier. They have no prefix, so
        * they sit in the same text space as the other unprefixed names such as ProcessedCDO.
        */
       public static final String AvailableButEmpty         = "AvailableButEmpty";
       public static final String Unavailable               = "Unavailable";
       public static final String NotYetAvailable           = "NotYetAvailable";

       /**
        * KV.SVID_LIST differs from emv_ngse_SvIDList further down. Both hold a list name for SvIDs
        * but under different key families.
        */
       public static final String KV_SVID_LIST              = "KV.SVID_LIST";

       /**
        * Transaction-type bytes: payment is 0x00 and refund is 0x20. These are the same numbers as
        * TXN_TYPE_PURCHASE and TXN_TYPE_REFUND further down, so either pair compares equal.
        */
       public static final byte   TRANSACTION_TYPE_PAYMENT  = (byte)0x00;
       public static final byte   TRANSACTION_TYPE_REFUND   = (byte)0x20;
       /**
        * Single-bit masks named by byte and bit, with bits counted from 1 at 0x01 to 8 at 0x80, so
        * bit 7 is 0x40 and bit 8 is 0x80. A test needs (b & mask) != 0. Writing b == 0x80 with b a
        * byte fails, because b widens to -128 while 0x80 is the int 128.
        */
       public static final byte   CTQ_BYTE1_BIT7_SIGNATURE  = (byte)0x40;
       public static final byte   CTQ_BYTE1_BIT8_ONLINEPIN  = (byte)0x80;
       public static final byte   CTQ_BYTE1_RFU             = (byte)0xFE;
       public static final byte   CTQ_BYTE2_BIT8_CDCVM_PERFORMED = (byte)0x80;
       public static final byte   CTQ_BYTE2_RFU             = (byte)0xC0;
       /**
        * The TTQ byte 1 masks double at each step, from bit 1 = 0x01 to bit 8 = 0x80. Worked
        * example: a first byte of 0x36 (0011 0110) has bits 2, 3, 5 and 6 set, so it matches the
        * SIGNATURE, ONLINE_PIN, EMV and QVSDC masks and no others.
        */
       public static final byte   TTQ_BYTE1_BIT1_ODA        = (byte)0x01;
       public static final byte   TTQ_BYTE1_BIT2_SIGNATURE  = (byte)0x02;
       public static final byte   TTQ_BYTE1_BIT3_ONLINE_PIN = (byte)0x04;
       public static final byte   TTQ_BYTE1_BIT4_OFFLINE_ONLY= (byte)0x08;
       public static final byte   TTQ_BYTE1_BIT5_EMV        = (byte)0x10;
       public static final byte   TTQ_BYTE1_BIT6_QVSDC      = (byte)0x20;
       public static final byte   TTQ_BYTE1_BIT7            = (byte)0x40;
       public static final byte   TTQ_BYTE1_BIT8_MSD        = (byte)0x80;
       /**
        * The byte 2 masks reuse the byte 1 values, so TTQ_BYTE2_BIT8_ONLINE_REQ and
        * TTQ_BYTE1_BIT8_MSD are both 0x80. Which flag a mask tests depends only on which byte it
        * is applied to, so the array index must be chosen together with the mask.
        */
       public static final byte   TTQ_BYTE2_BIT1            = (byte)0x01;
       public static final byte   TTQ_BYTE2_BIT2            = (byte)0x02;
       public static final byte   TTQ_BYTE2_BIT3            = (byte)0x04;
       public static final byte   TTQ_BYTE2_BIT4            = (byte)0x08;
       public static final byte   TTQ_BYTE2_BIT5            = (byte)0x10;
       public static final byte   TTQ_BYTE2_BIT6_OFFLINE_PIN_SUPPORTED  = (byte)0x20;
       public static final byte   TTQ_BYTE2_BIT7_CVM_REQ    = (byte)0x40;
       public static final byte   TTQ_BYTE2_BIT8_ONLINE_REQ = (byte)0x80;
       /**
        * Only bits 7 and 8 of byte 3 have names here: 0x40 for CDCVM and 0x80 for issuer update.
        * The other six bits of that byte have no constant.
        */
       public static final byte   TTQ_BYTE3_BIT7_CDCVM        = (byte)0x40;
       public static final byte   TTQ_BYTE3_BIT8_ISSUER_UPDATE= (byte)0x80;
       /**
        * Despite its plain identifier, the text carries the KV. prefix, so it belongs to the KV.
        * key family with the other KV_ keys.
        */
       public static final String PARTIAL_MATCH = "KV.PARTIAL_MATCH";
       /**
        * This key differs from emv_card_ApplicationLabel further down, and TAG_APPLICATION_LABEL
        * (0x50) is a separate numeric tag. The three are not interchangeable.
        */
       public static final String emv_ngse_Label= "emv.ngse.Label";      // Application Label
       /**
        * Generic masks where bitN equals 1 shifted left N-1 places, so bit3 = 1 << 2 = 0x04. bit8
        * is stored as -128, which still works in & tests. A negative byte widens to 0xFFFFFFxx and
        * leaves a non-zero result, while a positive one widens to 0x000000xx and gives 0.
        */
       public static final byte   bit1        = (byte) 0x01;
       public static final byte   bit2        = (byte) 0x02;
       public static final byte   bit3        = (byte) 0x04;
       public static final byte   bit4        = (byte) 0x08;
       public static final byte   bit5        = (byte) 0x10;
       public static final byte   bit6        = (byte) 0x20;
       public static final byte   bit7        = (byte) 0x40;
       public static final byte   bit8        = (byte) 0x80;
       /**
        * b_DUAL is b_CONTACT (0x80) OR b_CONTACTLESS (0x40), which gives 0xC0. The test (v &
        * b_DUAL) == b_DUAL holds only when both bits are set. The test (v & b_CONTACT) != 0 is
        * also true for a dual value, so the order of checks matters.
        */
       public static final byte   b_CONTACT     = (byte) 0x80;
       public static final byte   b_CONTACTLESS = (byte) 0x40;
       public static final byte   b_DUAL        = (byte) 0xC0;

       /**
        * GENAC_P1 has no prefix and differs from LV_GENAC1_P1 and LV_GENAC2_P1, so it names a
        * third entry.
        */
       public static final String GENAC_P1    = "GENAC_P1";
       public static final String CARDHOLDER_CHOICE_AVAILABLE = "CardholderChoiceAvailable";
       /**
        * The POS_ codes use their own numbering: errors at 100 to 102, and states at 0, 1, 10 to
        * 18 and 50. POS_STATE_IDLE is 0, unlike STATE_IDLE, which is -1, so the two idle constants
        * are not interchangeable.
        */
       public static final int    POS_TRANSACTION_ERROR         = 100;
       public static final int    POS_AUTHENTICATION_FAILED     = 102;
       public static final int    POS_STATE_IDLE                = 0;
       public static final int    POS_STATE_WAIT                = 1;
       public static final int    POS_STATE_REST_SENT           = 50;
       /**
        * Declaration order does not follow the numbers. START is 10, SET_INTERFACE 11 and ACTIVE
        * 12, then RESTART 13 through COMPLETE 18 in steps of one. Code relying on numeric order
        * must read the values, not the layout.
        */
       public static final int    POS_STATE_ACTIVE              = 12;
       public static final int    POS_STATE_SET_INTERFACE       = 11;
       public static final int    POS_STATE_START               = 10;
       public static final int    POS_STATE_RESTART             = 13;
       public static final int    POS_STATE_RESTART_CLOSE       = 14;
       public static final int    POS_STATE_TAGLOST             = 15;
       public static final int    POS_STATE_CAPTURE_CVM         = 16;
       public static final int    POS_STATE_FINAL_STATUS        = 17;
       public static final int    POS_STATE_COMPLETE            = 18;
       public static final int    POS_STATE_NETWORK_ERROR       = 101;
       /**
        * (byte)0xFF is -1. Reading it as an unsigned number needs NOT_INIT & 0xFF, which gives
        * 255.
        */
       public static final byte   NOT_INIT                      = (byte) 0xFF;
       public static final String FINAL_STATUS                  = "FINAL_STATUS";
       public static final String emv_mod_cal_SessionStatus     = "emv.mod.cal.SessionStatus";
       public static final String SCRIPT_PLEASE_INSERT_CARD     = "SE.PLEASE_INSERT_CARD";
       /**
        * Form-factor codes 0x00, 0x01, 0x03 and 0x04. No constant in this group has the value
        * 0x02.
        */
       public static final byte   FFI_STANDARD_CARD             = (byte)0x00;
       public static final byte   FFI_MINI_CARD                 = (byte)0x01;
       public static final byte   FFI_MOBILE                    = (byte)0x03;
       public static final byte   FFI_WEARABLE                  = (byte)0x04;

       /**
        * The status-word digits (9000, 6984, 6985, 6986) appear only inside these texts, alongside
        * the catch-all GPOSWError. Since these are strings, a received two-byte status word has to
        * be turned into one of these names before comparing.
        */
       public static final String GPOSW9000                          = "GPOSW9000";
       public static final String GPOSW6984                   		 = "GPOSW6984";
       public static final String GPOSW6985                          = "GPOSW6985";
       public static final String GPOSW6986                          = "GPOSW6986";
       public static final String GPOSWError                         = "GPOSWError";
       public static final String AID_TO_MATCH               = "AID_TO_MATCH";
       /**
        * FALSE and TRUE are upper-case strings, not booleans. Boolean.parseBoolean accepts them
        * because it ignores case, but equals against "true" in lower case returns false.
        */
       public static final String FALSE                      = "FALSE";
       public static final String TRUE                       = "TRUE";
       /**
        * Error names whose text matches the identifier after ERR_, with one exception.
        * ERR_CardTimeout holds CardTimeOut with a capital O, so case-sensitive matching must use
        * the constant rather than a literal typed from the name.
        */
       public static final String ERR_ApplicationNotFound    = "ApplicationNotFound";
       public static final String ERR_CloseCurrentApplication= "CloseCurrentApplication";
       public static final String ERR_RRPRejected            = "RRPRejected";
       public static final String ERR_NoCardDetected         = "NoCardDetected";
       public static final String ERR_CardDatagramError      = "CardDatagramError";
       public static final String ERR_CardTimeout            = "CardTimeOut";
       public static final String ERR_CardNotFound           = "CardNotFound";
       public static final String ERR_CommunicationError     = "CommunicationError";
       public static final String ERR_PingError              = "PingError";
       public static final String ERR_OpenResponseError      = "OpenResponseError";
       public static final String ERR_CALDatagramRejected    = "CALDatagramRejected";
       public static final String ERR_ResumeDenied           = "ResumeDenied";
       public static final String ERR_SuspendDenied          = "SuspendDenied";
       public static final String ERR_IncompatibleSessionStatus = "IncompatibleSessionStatus";
       /**
        * The text is KV.TIMEOUT, without the POLL part of the identifier. SPLIT_TC_TIMEOUT_POLL
        * below does keep POLL in its text.
        */
       public static final String KV_TIMEOUT_POLL            = "KV.TIMEOUT";
       /**
        * LEN is 1 and TAG near the top is 0. Both are short values.
        */
       public static final short  LEN                        = (short) 0x0001;
       /**
        * Seven SPLIT_TC_ names, each holding exactly its identifier as text.
        */
       public static final String SPLIT_TC_DATASET           = "SPLIT_TC_DATASET";
       public static final String SPLIT_TC_EVENT             = "SPLIT_TC_EVENT";
       public static final String SPLIT_TC_TIMEOUT_POLL      = "SPLIT_TC_TIMEOUT_POLL";
       public static final String SPLIT_TC_PDOL              = "SPLIT_TC_PDOL";
       public static final String SPLIT_TC_CARDHOLDER        = "SPLIT_TC_CARDHOLDER";
       public static final String SPLIT_TC_ELIGIBLE          = "SPLIT_TC_ELIGIBLE";
       public static final String SPLIT_TC_AIDLIST           = "SPLIT_TC_AIDLIST";

       /**
        * final static and static final are the same modifiers in a different order, and both are
        * already implied in an interface.
        */
       public final static String LV_PRESENTCARD_MSG= "LV.PRESENTCARD_MSG";
       public final static String LV_QUICK_CHIP_DONE= "LV.QUICK_CHIP_DONE";

       public final static String MYAPIKEY          = "YOUR_API_KEY";
       /**
        * sVisaRid writes in hex text the same five bytes that VISA_RID holds, A0 00 00 00 03.
        * VISA_AID is those five bytes followed by 0x10 0x10, seven in all. So the first
        * VISA_RID.length bytes of VISA_AID equal VISA_RID, and an array comparison needs
        * Arrays.equals, not ==.
        */
       public static final String sVisaRid            = "A000000003";
       public static final byte VISA_RID[] = {(byte) 0xa0,0x00, 0x00, 0x00, 0x03};
       public static final byte VISA_AID[] = {(byte) 0xa0,0x00, 0x00, 0x00, 0x03, 0x10, 0x10};
       /**
        * FCI_TEMPLATE and TAG_FCI_TEMPLATE both hold 0x6F, so either name compares equal to the
        * same tag.
        */
       public static final short FCI_TEMPLATE                           = (short) 0x6F;
       public static final short TAG_FCI_TEMPLATE                       = (short) 0x6F;
       public static final short DIRECTORY_ENTRY                        = (short) 0x61;
       public static final short TAG_FCI_PROPRIETARY_TEMPLATE           = (short) 0xA5;
       /**
        * Two-byte tags are stored in a short, so those with the top bit set come out negative.
        * 0x9F4B is 40779, and minus 65536 that gives -24757. A tag built as (hi << 8) | lo is the
        * positive int, so it must be cast to short, or the constant masked with & 0xFFFF, before
        * ==.
        */
       public static final short TAG_SIGNED_DYNAMIC_APPLICATION_DATA    = (short) 0x9F4B;
       /**
        * Single-byte tags such as 0x87, 0x4F and 0x50 stay positive in a short (0x87 is 135), so
        * the sign issue of the 9Fxx and BFxx tags does not arise for them.
        */
       public static final short TAG_APPLICATION_PRIORITY_INDICATOR     = (short) 0x87;
       public static final short TAG_FCI_ISSUER_DISCRETIONARY_DATA      = (short) 0xBF0C;
       public static final short TAG_AID                                = (short) 0x4F;
       public static final short TAG_APPLICATION_LABEL                  = (short) 0x50;
       public static final short TAG_FORM_FACTOR_INDICATOR              = (short) 0x9F6E;
       public static final byte  TAG_LOST                               = (byte)  0xF0;

       public static final short TAG_PDOL                               = (short) 0x9F38;
       public static final short TAG_LEGACY_KERNEL_ID                   = (short) 0x9F2A;
       public static final short TAG_TERMINAL_TRANSACTION_QUALIFIERS    = (short) 0x9F66;
       /**
        * The DF tags are negative as shorts too: 0xDF01 further down is 57089, which stored as a
        * short is -8447. A 0xFFFF mask turns them back into the unsigned numbers.
        */
       public static final short TAG_TTP_KERNEL_VERSION                 = (short) 0xDF02;
       public static final short TAG_CVM_KERNEL_OUTCOME                 = (short) 0xDF03;
       public static final short TAG_CUSTOMER_EXCLUSIVE_DATA            = (short) 0x9F7C;
       public static final short TAG_APPLICATION_PREFERRED_NAME         = (short) 0x9F12;
       public static final short TAG_CARD_TRANSACTION_QUALIFIERS        = (short) 0x9F6C;
       /**
        * TAG_AC 0x9F26 and TAG_CID 0x9F27 are adjacent numbers. As shorts they are -24794 and
        * -24793.
        */
       public static final short TAG_AC                                 = (short) 0x9F26;
       public static final short TAG_CID                                = (short) 0x9F27;
       public static final short TAG_TRANSACTION_TIME                   = (short) 0x9F21;
       public static final short TAG_AMOUNT_OTHER                       = (short) 0x9F03;
       public static final short TAG_AMOUNT_CASHBACK_BINARY             = (short) 0x9F04;
       public static final short TAG_AMOUNT_AUTHORIZED                  = (short) 0x9F02;
       public static final short TAG_ISSUER_APPLICATION_DATA            = (short) 0x9F10;
       /**
        * TAG_LCOL 0x9F14 and TAG_UCOL 0x9F23 pair by name with the text keys emv_card_LCOL and
        * emv_card_UCOL further down. No constant maps one form to the other.
        */
       public static final short TAG_LCOL                               = (short) 0x9F14;
       /**
        * 0x70 is 112 as a short, and it is a single-byte tag like TAG_AIP 0x82 and TAG_AFL 0x94
        * below.
        */
       public static final short TAG_AEF_DATA_TEMPLATE                  = (short) 0x70;
       public static final short TAG_AID_TERMINAL                       = (short) 0x9F06;
       public static final short TAG_TRANSACTION_CURRENCY_EXPONENT      = (short) 0x5F36;
       public static final short TAG_TERMINAL_COUNTRY_CODE              = (short) 0x9F1A;
       public static final short TAG_TVR                                = (short) 0x95;
       public static final short TAG_TSI                                = (short) 0x9B;
       public static final short TAG_TRANSACTION_TYPE                   = (short) 0x9C;
       public static final short TAG_TRANSACTION_DATE                   = (short) 0x9A;
       /**
        * TAG_AMOUNT_AUTHORIZED_BINARY is the single-byte 0x81, while TAG_AMOUNT_AUTHORIZED is the
        * two-byte 0x9F02. The two are distinct numbers.
        */
       public static final short TAG_AMOUNT_AUTHORIZED_BINARY           = (short) 0x81;
       public static final short TAG_ADDITIONAL_TERM_CAP                = (short) 0x9F40;
       public static final short TAG_UCOL                               = (short) 0x9F23;
       public static final short TAG_TERMINAL_MERCHANT_NAME_LOCATION    = (short) 0x9F4E;
       public static final short TAG_POS_ENTRY_MODE                     = (short) 0x9F39;
       public static final short TAG_TRANSACTION_SEQUENCE_COUNTER       = (short) 0x9F41;
       public static final short TAG_UNPREDICTABLE_NUMBER               = (short) 0x9F37;
       public static final short TAG_ATC                                = (short) 0x9F36;
       public static final short TAG_PAYMENT_ACCOUNT_REFERENCE          = (short) 0x9F24;
       public static final short TAG_TERMINAL_CAPABILIITES              = (short) 0x9F33;
       public static final short TAG_CARD_AUTHENTICATION_RELATED_DATA   = (short) 0x9F69;
       public static final short TAG_EXTENDED_SELECTION                 = (short) 0x9F29;

       public static final short TAG_SFI                                = (short) 0x88;
       public static final short TAG_AFL                                = (short) 0x94;
       public static final short TAG_AIP                                = (short) 0x82;
       public static final short TAG_APPLICATION_PAN                    = (short) 0x5A;
       public static final short TAG_TRACK_2_EQUIVALENT_DATA            = (short) 0x57;
       public static final short TAG_APPLICATION_EXPIRATION_DATE        = (short) 0x5F24;
       public static final short TAG_APPLICATION_PAN_SEQUENCE_NUMBER    = (short) 0x5F34;
       public static final short TAG_TRANSACTION_CURRENCY_CODE          = (short) 0x5F2A;
       /**
        * Hex digits in Java literals ignore case, so 0x8a, 0x8c and 0x8d equal 0x8A, 0x8C and
        * 0x8D. All three stay positive (138, 140, 141) in a short.
        */
       public static final short TAG_AUTHORIZATION_RESPONSE_CODE        = (short) 0x8a;
       public static final short TAG_DF_NAME                            = (short) 0x84;
       public static final short TAG_CVM_REQUIRED_LIMIT                 = (short) 0xDF01;
       public static final short TAG_CDOL1                              = (short) 0x8c;
       public static final short TAG_CDOL2                              = (short) 0x8d;
       public static final short TAG_RESP_MSG_TEMPLATE_FORMAT_1         = (short) 0x80;
       /**
        * Cryptogram type values that occupy only the top two bits of a byte: AAC 0x00, TC 0x40 and
        * ARQC 0x80, all inside the 0xC0 mask CID_BYTE1_RFU below. Worked example: masking a byte
        * 0x87 with 0xC0 leaves 0x80, which equals ARQC.
        */
       public static final byte  TC                                     = (byte)  0x40;
       public static final byte  AAC                                    = (byte)  0x00;
       public static final byte  ARQC                                   = (byte) 0x80;

       public static final String emv_poi_MerchantID                    = "emv.poi.MerchantID";
       /**
        * 0x77 here and TAG_RESP_MSG_TEMPLATE_FORMAT_1 (0x80) above are the two EMV response
        * templates, format 2 and format 1. A response must be checked against both.
        * QR_PAYLOAD_FORMAT 0x85 is a third, unrelated tag.
        */
       public static final short  GPO_RESPONSE_FORMAT2                  = (short) 0x77;
       public static final short  QR_PAYLOAD_FORMAT                     = (short) 0x85;
       /**
        * The outcome bytes reuse other numbers: approved 0x20 equals TXN_ONLINE_APPROVAL, decline
        * 0x10 equals TXN_OFFLINE_DECLINE, and terminate 0xF0 equals TXN_TERMINATION and TAG_LOST.
        * Equality across these sets therefore holds numerically.
        */
       public static final short  TAG_TEST_OUTCOME                      = (short) 0x00AA;
       public static final byte TEST_OUTCOME_APPROVED                   = (byte) 0x20;
       public static final byte TEST_OUTCOME_DECLINE                    = (byte) 0x10;
       public static final byte TEST_OUTCOME_TERMINATE                  = (byte) 0xF0;

       public static final byte CID_BYTE1_RFU = (byte) 0xC0; // 1100 0000 : Cryptogram Information Data
       /**
        * The text MISSINGTAG is shorter than the identifier and has no underscore.
        */
       public static final String TTP_STATUS_ERR_MISSING_MANDATORY_TAG = "MISSINGTAG";

       /**
        * KV_FIRSTGEN_KERNEL has no KV. prefix in its text. It holds FirstGenKernelID, the same
        * text as svIDCDO_FirstGenKernelID further down, so both names address one entry.
        */
       public static final String KV_FIRSTGEN_KERNEL                 = "FirstGenKernelID";
       public static final String KV_FIRSTGEN_UNMAPPED_TAG           = "paymentsystem.tx.";
       /**
        * SCRIPT_GENAC1 and SCRIPT_GENAC2 hold SE.GEN_AC1 and SE.GEN_AC2, with an underscore that
        * their identifiers lack. A literal typed from the name would miss it.
        */
       public static final String SCRIPT_BUILD_CDOL1                 = "SE.BUILD_CDOL1";
       public static final String SCRIPT_BUILD_CDOL2                 = "SE.BUILD_CDOL2";
       public static final String SCRIPT_GENAC1                      = "SE.GEN_AC1";
       public static final String SCRIPT_GENAC2                      = "SE.GEN_AC2";
       public static final String SCRIPT_SELECT_PSE                  = "SE.SELECT_PSE";
       public static final byte TXN_TYPE_PURCHASE                    = (byte) 0x00;  //  Purchase
       public static final byte TXN_TYPE_MANUAL_CASH                 = (byte) 0x01;  //  Manual Cash
       public static final byte TXN_TYPE_REFUND                      = (byte) 0x20;  //  Refund

       /**
        * The texts are past tenses where the identifiers are not: TERMINATE holds TERMINATED and
        * COMPLETE holds COMPLETED.
        */
       public static final String  TTP_OUTCOME_TERMINATE             = "TERMINATED";
       public static final String  TTP_OUTCOME_COMPLETE              = "COMPLETED";
       public static final String  TTP_OUTCOME_DECLINED              = "DECLINED";
       public static final String  TTP_OUTCOME_TRYAGAIN              = "TRYAGAIN";
       public static final String  TTP_OUTCOME_TRYNEXT               = "TRYNEXT";

       /**
        * The four approval and decline outcomes step by 0x10 in the high nibble (0x00, 0x10, 0x20,
        * 0x30), then come switch interface 0xE0 and termination 0xF0. As bytes, 0xE0 is -32 and
        * 0xF0 is -16, so a signed comparison such as < ranks those two below the others.
        */
       public static final byte TXN_OFFLINE_APPROVAL                  = (byte) 0x0;
       public static final byte TXN_OFFLINE_DECLINE                   = (byte) 0x10;
       public static final byte TXN_ONLINE_APPROVAL                   = (byte) 0x20;
       public static final byte TXN_ONLINE_DECLINE                    = (byte) 0x30;
       public static final byte TXN_TERMINATION                       = (byte) 0xF0;
       public static final byte TXN_SWITCH_INTERFACE                  = (byte) 0xE0;

       /**
        * These _CT names repeat existing event texts: SCRIPT_SELECT_FINAL_CT equals
        * SCRIPT_SELECT_FINAL, and the GPO, READ_RECORDS and VERIFY_AFL pairs likewise.
        * SCRIPT_VERIFY_PDOL holds SE.BUILD_PDOL, the text of SCRIPT_BUILD_PDOL. A string switch
        * cannot list both names of such a pair as separate cases.
        */
       public static final String SCRIPT_SELECT_FINAL_CT             = "SE.SELECT_FINAL";
       public static final String SCRIPT_GPO_CT                      = "SE.GPO";
       public static final String SCRIPT_READ_RECORDS_CT             = "SE.READ_RECORDS";
       public static final String SCRIPT_VERIFY_AFL_CT               = "SE.VERIFY_AFL";
       public static final String SCRIPT_GET_DATA_CT                 = "SE.GET_DATA";
       public static final String SCRIPT_VERIFY_PDOL                 = "SE.BUILD_PDOL";
       public static final String SCRIPT_DO_MATCH_CT                 = "SE.DO_MATCH";

       // xml reader
       public static final String XML_DATAMAPS                       = "DataMappingTable";
       /**
        * Five distinct CamelCase names for the tables and parameter groups. Matching is by exact
        * text, so the case must be kept.
        */
       public static final String XML_ACTIONS                        = "ActionTable";
       public static final String XML_SCRIPTS                        = "ScriptTable";
       public static final String XML_SCRIPTDEFAULTS                 = "ScriptDefaultParameters";
       public static final String XML_LOCALCONFIGS                   = "LocalConfigParameters";

       //emv tags
       public static final String emv_tag_61 = "emv";
       /**
        * Nine of these ten tag keys hold the same text, emv, and only the 94 entry has a specific
        * path, emv.card.AFL. A map built from these values would collapse the nine into one key.
        */
       public static final String emv_tag_6F = "emv";
       public static final String emv_tag_70 = "emv";
       public static final String emv_tag_77 = "emv";
       public static final String emv_tag_80 = "emv";
       public static final String emv_tag_8f = "emv";
       public static final String emv_tag_93 = "emv";
       public static final String emv_tag_94 = "emv.card.AFL";
       public static final String emv_tag_A5 = "emv";
       public static final String emv_tag_BF0C = "emv";

       /**
        * emv_ngse_CardholderDeviceCDO and emv_card_CardholderDeviceCDO further down differ only in
        * their second segment, so they are separate keys.
        */
       public static final String emv_ngse_CardholderDeviceCDO = "emv.ngse.CardholderDeviceCDO";
       public static final String emv_ngse_SvIDCDO_LegacyKernelID = "emv.ngse.SvIDCDO.LegacyKernelID";

       /**
        * The k00m keys below have $-form twins further down (emv_tx_$_TVR and so on) for TVR, TSI,
        * AuthStatus and TDOLHash. The texts differ only in the k00m versus $ segment, so each pair
        * names two entries.
        */
       public static final String emv_implementation_uid = "emv.implementation.uid";
       public static final String emv_txp_tm_TransactionCompletionSecondGenContainer = "emv.txp.tm.TransactionCompletionSecondGenContainer";
       public static final String emv_txp_tm_AdditionalPOIDataSecondGenContainer = "emv.txp.tm.AdditionalPOIDataSecondGenContainer";
       public static final String emv_tx_k00m_TVR = "emv.tx.k00m.TVR";
       public static final String emv_tx_k00m_TSI = "emv.tx.k00m.TSI";
       public static final String emv_tx_k00m_AuthStatus = "emv.tx.k00m.AuthStatus";
       public static final String emv_tx_k00m_TDOLHash = "emv.tx.k00m.TDOLHash";
       public static final String emv_tx_k00m_IssuerBlob = "emv.tx.k00m.IssuerBlob";

       public static final String emv_tx_k00m_IssuerAuthCommand = "emv.tx.k00m.IssuerAuthCommand";

       public static final String emv_tx_k00m_CVMResults = "emv.tx.k00m.CVMResults";
       public static final String emv_tx_tm_TransactionStatus = "emv.tx.tm.TransactionStatus";
       public static final String ProcessedCDO = "ProcessedCDO";
       /**
        * In Gson's SerializedName, value is the primary name and alternate lists other names it
        * accepts when reading. Here the primary name is CardBlob and the alternates are two dotted
        * paths. The constant itself holds only the short text CardBlob.
        */
       @SerializedName(alternate = {"emv.card.FirstGenCDO.CardBlob", "emv.card.AuthCDO.CardBlob"}, value = "CardBlob")
       public static final String CardBlob = "CardBlob";
       /**
        * The annotation records the full dotted path, while the constant holds just
        * ResponseRequirementCDO. emv_card_AuthCDO_ResponseRequirementCDO_Delegate further down
        * extends that same path.
        */
       @SerializedName("emv.card.AuthCDO.ResponseRequirementCDO")
       public static final String ResponseRequirementCDO = "ResponseRequirementCDO";
       /**
        * Despite the emv_ in their identifiers, these two texts, DirectoryEntry and Track2, carry
        * no emv. prefix. InteropVersionList below goes the other way, with a plain identifier and
        * a full emv.card. text.
        */
       public static final String emv_DirectoryEntry = "DirectoryEntry";
       public static final String emv_Track2 = "Track2";
       public static final String InterfaceIDList = "InterfaceIDList";
       public static final String InteropVersionList = "emv.card.InteropVersionList";
       /**
        * The identifier reads k03m, but the text has $ in that position, giving
        * paymentsystem.tx.$.TTQ. It therefore sits with the $-form keys, not the k00m ones.
        */
       public static final String paymentsystem_tx_k03m_TTQ = "paymentsystem.tx.$.TTQ";
       public static final String emv_tx_k00m_IssuerScriptFirstList = "emv.tx.k00m.IssuerScriptFirstList";
       public static final String emv_tx_k00m_IssuerScriptSecondList = "emv.tx.k00m.IssuerScriptSecondList";

       /**
        * MrchntID and DvcID are abbreviated texts equal to their identifiers. They differ from
        * emv_poi_MerchantID above, which is a separate key.
        */
       public static final String MrchntID = "MrchntID";
       public static final String FormFactor = "FormFactor";
       public static final String DvcID = "DvcID";

       public static final String CardPresent = "CardPresent";
       public static final String CompletionStep = "CompletionStep";
       public static final String ALPayload = "ALPayload";
       public static final String InputCapabilityList = "InputCapabilityList:";

       /**
        * The $-form keys, texts containing a literal dollar sign. Java also allows $ in
        * identifiers, which is why the constant names can mirror the text exactly.
        */
       public static final String emv_tx_$_TVR = "emv.tx.$.TVR";
       public static final String emv_tx_$_TSI = "emv.tx.$.TSI";
       public static final String emv_tx_$_AuthStatus = "emv.tx.$.AuthStatus";
       public static final String emv_tx_$_TDOLHash = "emv.tx.$.TDOLHash";
       public static final String emv_tx_$_GenAC1CommandData = "emv.tx.$.GenAC1CommandData";
       public static final String emv_tx_$_GenAC2CommandData = "emv.tx.$.GenAC2CommandData";
       public static final String emv_tx_$_AuthResponseCode = "emv.tx.$.AuthResponseCode";
       public static final String emv_tx_$_NextAuthStatus = "emv.tx.$.NextAuthStatus";

       /**
        * TTP_CVM_ texts start with CVM rather than TTP, and each is distinct from the CVM_ names
        * above.
        */
       public static final String TTP_CVM_ONLINE_PIN            = "CVMOnlinePIN";
       public static final String TTP_CVM_SIGNATURE             = "CVMSignature";
       public static final String TTP_CVM_NOT_REQUIRED          = "CVMNotRequired";
       public static final String TTP_CVM_DECLINED              = "CVMDeclined";

       public static final String ApprovalCode = "ApprovalCode";

       public static final String TRMCapabilityList = "TRMCapabilityList";

       public static final String ReceiptData = "ReceiptData";
       /**
        * OTHER_ERROR holds just ERROR, which appears in no other constant here as a whole text.
        */
       public static final String OTHER_ERROR = "ERROR";

       @SerializedName("emv.ngse.SvIDCDO.LegacyAID")
       public static final String	svIDCDO_SvID            ="svIDCDO.SvID" ;
       /**
        * svIDCDO. keys use a lower-case s and no emv. prefix, so they never collide with the
        * emv.ngse.SvIDCDO.* keys. svIDCDO_ParameterCDO holds svIDCDO.Parameter.CDO with an extra
        * dot. svIDCDO_FirstGenKernelID holds only FirstGenKernelID.
        */
       public static final String	svIDCDO_SvIDGroup           ="svIDCDO.SvIDGroup" ;


       public static final String	svIDCDO_AdditionalKDIL           ="svIDCDO.AdditionalKDIL" ;
       public static final String	svIDCDO_CVMethodIDList           ="svIDCDO.CVMethodIDList" ;
       public static final String	svIDCDO_ConfirmationRequired           ="svIDCDO.ConfirmationRequired" ;
       public static final String	svIDCDO_CurrencyCode           ="svIDCDO.CurrencyCode" ;
       public static final String	svIDCDO_DataDelivery           ="svIDCDO.DataDelivery" ;
       public static final String	svIDCDO_Extension           ="svIDCDO.Extension" ;
       public static final String	svIDCDO_FirstGenKernelID           ="FirstGenKernelID" ;
       public static final String	svIDCDO_MethodID           ="svIDCDO.MethodID" ;
       public static final String	svIDCDO_ParameterCDO           ="svIDCDO.Parameter.CDO" ;
       public static final String	svIDCDO_PreProcessingData           ="svIDCDO.PreProcessingData" ;
       public static final String	svIDCDO_SCAlgorithmSuiteList           ="svIDCDO.SCAlgorithmSuiteList" ;
       public static final String	svIDCDO_SupportsCVMethodIDList           ="svIDCDO.SupportsCVMethodIDList" ;
       public static final String	svIDCDO_SupportsTRMList           ="svIDCDO.SupportsTRMList" ;
       public static final String	svIDCDO_TRMCapabilityList           ="svIDCDO.TRMCapabilityList" ;
       public static final String	svIDCDO_Technology           ="svIDCDO.Technology" ;
       public static final String	svIDCDO_TerminalInteraction           ="svIDCDO.TerminalInteraction" ;
       public static final String	svIDCDO_Validator           ="svIDCDO.Validator" ;


    /**
     * Seven short upper-case names whose text equals the identifier. CDIL is distinct from the
     * dotted emv.ngk.*.CDIL keys below.
     */
    public static final  String    DCM                               ="DCM"    ;
    public static final  String    POID                              ="POID"   ;
    public static final  String    POIL                              ="POIL"   ;
    public static final  String    CDIL                              ="CDIL"   ;
    public static final  String    CEID                              ="CEID"   ;
    public static final  String    CAL                               ="CAL"    ;
    public static final  String    POIS                              ="POIS"   ;

    /**
     * The two bytes are bit complements: 0x5A is 0101 1010 and 0xA5 is 1010 0101. So POSITIVE ^
     * NEGATIVE is all ones, and (byte) ~POSITIVE equals NEGATIVE.
     */
    public static final byte       POSITIVE  = (byte)0x5A;
    public static final byte      NEGATIVE = (byte)0xA5;

    /**
     * These follow the emv.card. naming rule: text equals identifier with underscores turned into
     * dots.
     */
    public static final  String  emv_card_IIN                      ="emv.card.IIN"  ;
    public static final  String  emv_card_PANSequenceNumber        ="emv.card.PANSequenceNumber"  ;

     public static final String emv_config_tm_MerchantName          =    "emv.config.tm.MerchantName";
     public static final String emv_card_SignallingRequirementList  =    "emv.card.SignallingRequirementList";
     public static final String emv_card_SCAlgorithmSuiteList           =    "emv.card.SCAlgorithmSuiteList";

     public static final String emv_card_OpenDataContainer               =    "emv.card.OpenDataContainer";
     public static final String emv_card_FinalFirstGenDataCDO            =    "emv.card.FinalFirstGenDataCDO";

     public static final String emv_card_OnlineOnly               =    "emv.card.OnlineOnly";

    /**
     * CDIL keys exist for seven emv.ngk areas, tm here and pas, sm, cvm, trm, iam and prd further
     * down. Each is a separate entry, and emv_ngk_legacy_simulation and emv_ngk_dcm_Disconnect
     * share the prefix but are not CDIL keys.
     */
    public static final String emv_ngk_tm_CDIL="emv.ngk.tm.CDIL";



    /**
     * In this block every identifier equals its text with dots turned into underscores. For
     * example, emv_card_FinalFirstGenDataCDO_AID is emv.card.FinalFirstGenDataCDO.AID, so the text
     * can be derived from the name.
     */
    public static final   String	emv_card_ALMessageCDO                    ="emv.card.ALMessageCDO"                   ;
    public static final   String	emv_card_BlindingFactor                    ="emv.card.BlindingFactor"       ;
    public static final   String	emv_card_CAPublicKeyIndex                    ="emv.card.CAPublicKeyIndex" ;
    public static final   String	emv_card_CardPublicKeyCert                    ="emv.card.CardPublicKeyCert" ;
    public static final   String	emv_card_CloseAppIndicator           ="emv.card.CloseAppIndicator" ;
    public static final   String	emv_card_DuplicateList                    ="emv.card.DuplicateList" ;
    public static final   String	emv_card_EffectiveDate                    ="emv.card.EffectiveDate" ;
    public static final   String	emv_card_FirstGenDataCDO                    ="emv.card.FirstGenDataCDO" ;
    public static final   String	emv_card_FirstGenVersionNumber                    ="emv.card.FirstGenVersionNumber" ;
    public static final   String	emv_card_IssuerCountryCode            ="emv.card.IssuerCountryCode" ;
    public static final   String	emv_card_IssuerCurrencyCode                    ="emv.card.IssuerCurrencyCode" ;
    public static final   String	emv_card_IssuerPublicKeyCDO              ="emv.card.IssuerPublicKeyCDO" ;
    public static final   String	emv_card_IssuerScriptResponseList            ="emv.card.IssuerScriptResponseList" ;
    public static final   String	emv_card_MaskedPANLast4                    ="emv.card.MaskedPANLast4" ;
    public static final   String	emv_card_PaymentSystemDataList                    ="emv.card.PaymentSystemDataList" ;
    public static final   String	emv_card_ProtocolLayerCDO              ="emv.card.ProtocolLayerCDO" ;
    public static final   String	emv_card_ResumeIndicator                    ="emv.card.ResumeIndicator" ;
    public static final   String	emv_card_ResumeInterfaceID                    ="emv.card.ResumeInterfaceID" ;
    public static final   String	emv_card_SvID                    ="emv.card.SvID" ;
    public static final   String	emv_card_ATC                    ="emv.card.ATC" ;
    public static final   String	emv_card_ApplicationLabel                    ="emv.card.ApplicationLabel" ;
    public static final   String	emv_card_ApplicationUsageControlList                    ="emv.card.ApplicationUsageControlList" ;
    public static final   String	emv_card_BlindedPublicKey                    ="emv.card.BlindedPublicKey" ;
    public static final   String	emv_card_CDOL1                    ="emv.card.CDOL1" ;
    public static final   String	emv_card_CDOL2                    ="emv.card.CDOL2" ;
    public static final   String	emv_card_CVBlindedPublicKey                    ="emv.card.CVBlindedPublicKey" ;
    public static final   String	emv_card_CVBlindingFactor                    ="emv.card.CVBlindingFactor" ;
    public static final   String	emv_card_CVCardPublicKeyCert                    ="emv.card.CVCardPublicKeyCert" ;
    public static final   String	emv_card_CVDataSessionKey                    ="emv.card.CVDataSessionKey" ;
    public static final   String	emv_card_CVIssuerPublicKeyCert                    ="emv.card.CVIssuerPublicKeyCert" ;
    public static final   String	emv_card_CardholderDeviceCDO                    ="emv.card.CardholderDeviceCDO" ;
    public static final   String	emv_card_CertificateEncoding                    ="emv.card.CertificateEncoding" ;
    public static final   String	emv_card_ConditionalAuthRequestDataIDList                    ="emv.card.ConditionalAuthRequestDataIDList" ;
    public static final   String	emv_card_ConditionalTransactionCompletionDataIDList                    ="emv.card.ConditionalTransactionCompletionDataIDList" ;
    public static final   String	emv_card_DDOL                    ="emv.card.DDOL" ;
    public static final   String	emv_card_DataEncoding                    ="emv.card.DataEncoding" ;
    public static final   String	emv_card_DisconnectIndicator                    ="emv.card.DisconnectIndicator" ;
    public static final   String	emv_card_ErrorCode                    ="emv.card.ErrorCode" ;
    /**
     * FinalFirstGenDataCDO has six sub-keys: AID, AIP, ATC, CID, CardBlob and IAD. FirstGenDataCDO
     * below has those six plus CARD and TransactionType, eight in all, so not every first-gen item
     * has a Final counterpart.
     */
    public static final   String	emv_card_FinalFirstGenDataCDO_AID                    ="emv.card.FinalFirstGenDataCDO.AID" ;
    public static final   String	emv_card_FinalFirstGenDataCDO_AIP                    ="emv.card.FinalFirstGenDataCDO.AIP" ;
    public static final   String	emv_card_FinalFirstGenDataCDO_ATC                    ="emv.card.FinalFirstGenDataCDO.ATC" ;
    public static final   String	emv_card_FinalFirstGenDataCDO_CID                    ="emv.card.FinalFirstGenDataCDO.CID" ;
    public static final   String	emv_card_FinalFirstGenDataCDO_CardBlob                    ="emv.card.FinalFirstGenDataCDO.CardBlob" ;
    public static final   String	emv_card_FinalFirstGenDataCDO_IAD                    ="emv.card.FinalFirstGenDataCDO.IAD" ;
    public static final   String	emv_card_FirstGenDataCDO_AID                    ="emv.card.FirstGenDataCDO.AID" ;
    public static final   String	emv_card_FirstGenDataCDO_AIP                    ="emv.card.FirstGenDataCDO.AIP" ;
    public static final   String	emv_card_FirstGenDataCDO_ATC                    ="emv.card.FirstGenDataCDO.ATC" ;
    public static final   String	emv_card_FirstGenDataCDO_CARD                    ="emv.card.FirstGenDataCDO.CARD" ;
    public static final   String	emv_card_FirstGenDataCDO_CID                    ="emv.card.FirstGenDataCDO.CID" ;
    public static final   String	emv_card_FirstGenDataCDO_CardBlob                    ="emv.card.FirstGenDataCDO.CardBlob" ;
    public static final   String	emv_card_FirstGenDataCDO_IAD                    ="emv.card.FirstGenDataCDO.IAD" ;
    public static final   String	emv_card_FirstGenDataCDO_TransactionType                    ="emv.card.FirstGenDataCDO.TransactionType" ;
    public static final   String	emv_card_IACDefault                    ="emv.card.IACDefault" ;
    public static final   String	emv_card_IACDenial                    ="emv.card.IACDenial" ;
    public static final   String	emv_card_IACOnline                    ="emv.card.IACOnline" ;
    /**
     * The ICCPIN, ICC and IssuerPublicKeyCDO families use the leaves Cert, Exponent and Remainder.
     * IssuerPKCDO below uses IPKCert, IPKExp, IPKRem and PKI instead, so the two issuer families
     * are distinct keys with different leaf names.
     */
    public static final   String	emv_card_ICCPINPublicKeyCDO_Cert                    ="emv.card.ICCPINPublicKeyCDO.Cert" ;
    public static final   String	emv_card_ICCPINPublicKeyCDO_Exponent                    ="emv.card.ICCPINPublicKeyCDO.Exponent" ;
    public static final   String	emv_card_ICCPINPublicKeyCDO_Remainder                    ="emv.card.ICCPINPublicKeyCDO.Remainder" ;
    public static final   String	emv_card_ICCPublicKeyCDO_Cert                    ="emv.card.ICCPublicKeyCDO.Cert" ;
    public static final   String	emv_card_ICCPublicKeyCDO_Exponent                    ="emv.card.ICCPublicKeyCDO.Exponent" ;
    public static final   String	emv_card_ICCPublicKeyCDO_Remainder                    ="emv.card.ICCPublicKeyCDO.Remainder" ;
    public static final   String	emv_card_IssuerAuthResult                    ="emv.card.IssuerAuthResult" ;
    public static final   String	emv_card_IssuerCertifiedCardDataCDO                    ="emv.card.IssuerCertifiedCardDataCDO" ;
    public static final   String	emv_card_IssuerCertifiedCardDataCDO_DataIDList                    ="emv.card.IssuerCertifiedCardDataCDO.DataIDList" ;
    public static final   String	emv_card_IssuerCertifiedCardDataCDO_HashAlgorithmIndicator                    ="emv.card.IssuerCertifiedCardDataCDO.HashAlgorithmIndicator" ;
    public static final   String	emv_card_IssuerCertifiedCardDataDefinitionCDO                    ="emv.card.IssuerCertifiedCardDataDefinitionCDO" ;
    public static final   String	emv_card_IssuerCertifiedCardDataDefinitionCDO_DataIDList                    ="emv.card.IssuerCertifiedCardDataDefinitionCDO.DataIDList" ;
    public static final   String	emv_card_IssuerCertifiedCardDataDefinitionCDO_HashAlgorithmIndicator                    ="emv.card.IssuerCertifiedCardDataDefinitionCDO.HashAlgorithmIndicator" ;
    public static final   String	emv_card_IssuerCertifiedCardDataDefinitionCDO_HashEncoding                    ="emv.card.IssuerCertifiedCardDataDefinitionCDO.HashEncoding" ;
    public static final   String	emv_card_IssuerCertifiedCardDataIDList                    ="emv.card.IssuerCertifiedCardDataIDList" ;
    public static final   String	emv_card_IssuerDataList                    ="emv.card.IssuerDataList" ;
    public static final   String	emv_card_IssuerPKCDO_IPKCert                    ="emv.card.IssuerPKCDO.IPKCert" ;
    public static final   String	emv_card_IssuerPKCDO_IPKExp                    ="emv.card.IssuerPKCDO.IPKExp" ;
    public static final   String	emv_card_IssuerPKCDO_IPKRem                    ="emv.card.IssuerPKCDO.IPKRem" ;
    public static final   String	emv_card_IssuerPKCDO_PKI                    ="emv.card.IssuerPKCDO.PKI" ;
    public static final   String	emv_card_IssuerPublicKeyCDO_Cert                    ="emv.card.IssuerPublicKeyCDO.Cert" ;
    public static final   String	emv_card_IssuerPublicKeyCDO_Exponent                    ="emv.card.IssuerPublicKeyCDO.Exponent" ;
    public static final   String	emv_card_IssuerPublicKeyCDO_Remainder                    ="emv.card.IssuerPublicKeyCDO.Remainder" ;
    public static final   String	emv_card_MessageChoiceCDO                    ="emv.card.MessageChoiceCDO" ;
    public static final   String	emv_card_PAR                    ="emv.card.PAR" ;
    public static final   String	emv_card_PRSingleDataList                    ="emv.card.PRSingleDataList" ;
    /**
     * RRPCardMaxTime, RRPCardMaxTimeCheck and RRPCardMinTime are three separate keys. Only the max
     * time has a Check companion.
     */
    public static final   String	emv_card_RRPCardMaxTime                    ="emv.card.RRPCardMaxTime" ;
    public static final   String	emv_card_RRPCardMaxTimeCheck                    ="emv.card.RRPCardMaxTimeCheck" ;
    public static final   String	emv_card_RRPCardMinTime                    ="emv.card.RRPCardMinTime" ;
    public static final   String	emv_card_SCLPayloadContainer                    ="emv.card.SCLPayloadContainer" ;
    public static final   String	emv_card_TDOL                    ="emv.card.TDOL" ;
    public static final   String	emv_card_Track1DiscretionaryData                    ="emv.card.Track1DiscretionaryData" ;
    public static final   String	emv_card_UNL1                    ="emv.card.UNL1" ;

    /**
     * emv.ngse. keys, written like the emv.card. block with underscores in place of dots.
     */
    public static final   String	emv_ngse_FormFactor                           ="emv.ngse.FormFactor" ;
    public static final   String	emv_ngse_Priority                    ="emv.ngse.Priority" ;
    public static final   String	emv_ngse_SvIDList                   ="emv.ngse.SvIDList" ;
    public static final   String	emv_ngse_SvIDCDO_PreferredLanguage                    ="emv.ngse.SvIDCDO.PreferredLanguage" ;
    public static final   String	emv_ngse_SvIDCDO_PreferredName                    ="emv.ngse.SvIDCDO.PreferredName" ;

    /**
     * Every emv.poi. key in this block equals its identifier with underscores turned into dots.
     * emv_poi_CVMResults and emv_poi_MerchantID above follow the same rule.
     */
    public static final   String	emv_poi_AdditionalTerminalCapabilities                    ="emv.poi.AdditionalTerminalCapabilities" ;
    public static final   String	emv_poi_CountryCode                           ="emv.poi.CountryCode" ;
    public static final   String	emv_poi_Date                    ="emv.poi.Date" ;
    public static final   String	emv_poi_FinalTransactionDataIndicator                    ="emv.poi.FinalTransactionDataIndicator" ;
    public static final   String	emv_poi_MerchantIndicatedHighRiskTransaction                            ="emv.poi.MerchantIndicatedHighRiskTransaction" ;
    public static final   String	emv_poi_MerchantNameLocation                   ="emv.poi.MerchantNameLocation" ;
    public static final   String	emv_poi_POSEntryMode                    ="emv.poi.POSEntryMode" ;
    public static final   String	emv_poi_ReaderCLFloorLimit                    ="emv.poi.ReaderCLFloorLimit" ;
    public static final   String	emv_poi_TerminalApplicationVersionNumber              ="emv.poi.TerminalApplicationVersionNumber" ;
    public static final   String	emv_poi_TerminalFloorLimit                  ="emv.poi.TerminalFloorLimit" ;
    public static final   String	emv_poi_TerminalCapabilities                  ="emv.poi.TerminalCapabilities" ;
    public static final   String	emv_poi_Time                    ="emv.poi.Time" ;
    public static final   String	emv_poi_TransactionStatusInformation                    ="emv.poi.TransactionStatusInformation" ;
    public static final   String	emv_poi_TransactionType                           ="emv.poi.TransactionType" ;
    public static final   String	emv_poi_Amount                    ="emv.poi.Amount" ;
    public static final   String	emv_poi_AmountCashback                           ="emv.poi.AmountCashback" ;
    public static final   String	emv_poi_POID                   ="emv.poi.POID" ;
    public static final   String	emv_poi_POIDIL                    ="emv.poi.POIDIL" ;
    public static final   String	emv_poi_PAServiceStatusList                    ="emv.poi.PAServiceStatusList" ;

    public static final   String	emv_card_SDOL                   ="emv.card.SDOL" ;
    public static final   String	emv_card_AuthCDO           ="emv.card.AuthCDO" ;
    public static final   String	emv_card_FirstGenCVMData                  ="emv.card.FirstGenCVMData" ;
    public static final   String	emv_card_AIP                   ="emv.card.AIP" ;
    public static final   String	emv_card_PAN               ="emv.card.PAN" ;

    public static final   String  emv_card_CVMReqCDO                       ="emv.card.CVMReqCDO";
    public static final		String		emv_card_CVSCAlgorithmSuiteList		    ="emv.card.CVSCAlgorithmSuiteList";
    public static final		String		emv_card_CVEDSecurePayload		    ="emv.card.CVEDSecurePayload";

    public static final    String      emv_card_AOSA               ="emv.card.AOSA";
    /**
     * Three LV. keys placed among the emv.card. ones. They belong to the LV. family despite their
     * position.
     */
    public static final    String      LV_RN_LIST                  ="LV.RN_LIST";
    public static final    String      LV_RCP_LIST                 ="LV.RCP_LIST";
    public static final    String      LV_PSE_RR                   ="LV.PSE_RR";

    public static final    String       emv_card_IssuerBlobResponse       =   "emv.card.IssuerBlobResponse";
    /**
     * The annotation names the full path emv.card.AuthCDO.Status, while the constant holds only
     * Status. Code that looks the key up by this constant's text uses the short form.
     */
    @SerializedName("emv.card.AuthCDO.Status")
    public static final    String       emv_card_AuthCDO_Status           =   "Status";
    public static final    String       emv_card_LastOnlineATC            =   "emv.card.LastOnlineATC";
    public static final    String       emv_card_CardholderName           =   "emv.card.CardholderName";
    public static final    String       emv_card_Track2EquivalentData     =   "emv.card.Track2EquivalentData";
    /**
     * UNc, UNcCheck and CVSCUNc are three keys, and UNL1Check further down pairs with
     * emv_card_UNL1 in the same way UNcCheck pairs with UNc.
     */
    public static final    String       emv_card_UNc                      =   "emv.card.UNc";
    public static final    String       emv_card_UNcCheck                 =   "emv.card.UNcCheck";
    public static final    String       emv_card_CVSCUNc                  =   "emv.card.CVSCUNc";
    public static final    String       emv_card_RRPMessageCDO            =   "emv.card.RRPMessageCDO";
    public static final    String       emv_card_UCOL                     =   "emv.card.UCOL";
    public static final    String       emv_card_LCOL                     =   "emv.card.LCOL";
    public static final    String       emv_card_SCLMessageCDO            =   "emv.card.SCLMessageCDO"    ;
    public static final    String       emv_card_AuthCDO_ResponseRequirementCDO_Delegate            =   "emv.card.AuthCDO.ResponseRequirementCDO.Delegate"    ;
    public static final    String       emv_card_NextCVMRequirementCDO    =   "emv.card.NextCVMRequirementCDO"    ;
    public static final    String       emv_card_AuthCDO_ResponseRequirementCDO_ReadyForOnlineResponse     =   "emv.card.AuthCDO.ResponseRequirementCDO.ReadyForOnlineResponse";
     public static final   String        emv_ngk_pas_CDIL                            =   "emv.ngk.pas.CDIL";
     public static final   String        emv_ngk_sm_CDIL                             =   "emv.ngk.sm.CDIL";
     public static final   String        emv_ngk_legacy_simulation                   =   "emv.ngk.legacy.simulation";
     public static final   String        emv_ngse_SvIDCDO_ProprietaryBlob            =   "emv.ngse.SvIDCDO.ProprietaryBlob";
     public static final   String        emv_card_ResumeInterfaceCEID                =    "emv.card.ResumeInterfaceCEID";
     public static final   String        emv_card_ResumeParameters                   =    "emv.card.ResumeParameters";
     /**
      * emv_mod_cal_CALDIL and emv_tx_dcm_CALDIL near the top both end in CALDIL but have different
      * texts, so they are separate entries.
      */
     public static final   String        emv_mod_cal_CALDIL                          =    "emv.mod.cal.CALDIL";
     public static final   String        emv_mod_cal_RequestType                     =    "emv.mod.cal.RequestType";
     public static final   String        emv_mod_cal_Requester                       =    "emv.mod.cal.Requester";
     public static final   String        emv_ngk_cvm_CDIL                            =   "emv.ngk.cvm.CDIL";
     public static final   String        emv_poi_ReaderID                            =   "emv.poi.ReaderID";


     public static final    String       emv_duplicate          =    "emv.duplicate";
    /**
     * emv.tx.sm. keys. emv_tx_sm_CardholderChoiceAvailable differs from the unprefixed
     * CARDHOLDER_CHOICE_AVAILABLE above, so the two address different entries.
     */
    public static final   String                  emv_tx_sm_CardholderChoiceOrder      =    "emv.tx.sm.CardholderChoiceOrder";
    public static final   String                  emv_tx_sm_CardholderChoiceAvailable  =    "emv.tx.sm.CardholderChoiceAvailable";
    public static final   String                  emv_tx_sm_CombinedCVMethodIDList     =    "emv.tx.sm.CombinedCVMethodIDList";
    public static final   String                  emv_tx_sm_CombinedPAServiceList      =    "emv.tx.sm.CombinedPAServiceList";
    public static final   String                  emv_tx_sm_CombinedTRMCapabilityList  =    "emv.tx.sm.CombinedTRMCapabilityList";
    public static final   String                  emv_tx_sm_EligibleInterfaceList      =    "emv.tx.sm.EligibleInterfaceList";
    public static final   String                  emv_tx_sm_NGSESvIDCDO                =    "emv.tx.sm.NGSESvIDCDO";
    public static final   String                  emv_tx_sm_PreProcessingList          =    "emv.tx.sm.PreProcessingList";
    public static final   String                  emv_tx_sm_TerminalEnvironmentCDO     =    "emv.tx.sm.TerminalEnvironmentCDO";
    /**
     * emv.tx.cal. keys. emv_tx_cal_ErrorCode and emv_card_ErrorCode are different keys, as are
     * emv_tx_cal_ProtocolLayerCDO and emv_card_ProtocolLayerCDO.
     */
    public static final   String                  emv_tx_cal_ActiveInterfaceID         =    "emv.tx.cal.ActiveInterfaceID";
    public static final   String                  emv_tx_cal_CDSInterfacedID           =    "emv.tx.cal.CDSInterfacedID";
    public static final   String                  emv_tx_cal_ErrorCode                 =    "emv.tx.cal.ErrorCode";
    public static final   String                  emv_tx_cal_ProtocolLayerCDO          =    "emv.tx.cal.ProtocolLayerCDO";
    public static final   String                  emv_tx_cal_SessionID                 =    "emv.tx.cal.SessionID";
    public static final   String                  emv_tx_cvm_CVMToCaptureCDO           =    "emv.tx.cvm.CVMToCaptureCDO";
    public static final   String                  emv_tx_iam_UnpredictableNumber       =    "emv.tx.iam.UnpredictableNumber";
    public static final   String                  emv_tx_kd_Stage                      =    "emv.tx.kd.Stage";
     public static final    String       ALDIL                                 =    "ALDIL";


     /**
      * Encoding selectors, with HEX 0 and ASCII 1. A byte field left at Java's default of 0
      * therefore reads as HEX.
      */
     public static final byte      ASCII = (byte) 1;
     public static final byte      HEX   = (byte) 0;

    public static final    String        emv_ngk_dcm_Disconnect                        =    "emv.ngk.dcm.Disconnect";

    /**
     * emv_card_ExpiryDate and emv_card_EffectiveDate are separate text keys. The numeric tag for
     * the expiration date is TAG_APPLICATION_EXPIRATION_DATE (0x5F24).
     */
    public static final    String        emv_card_ExpiryDate                       =    "emv.card.ExpiryDate";

    /**
     * panLast4 has no prefix and differs from emv_card_MaskedPANLast4, so it is a separate key.
     */
    public static final    String        panLast4                                  =    "panLast4";

    public static final    String        emv_poi_RiskRulesAmount                          =    "emv.poi.RiskRulesAmount";


    /**
     * emv_card_AUC is a single key, distinct from the AUC_ flag names above. No constant here
     * relates the two.
     */
    public static final    String   emv_card_AUC                         =    "emv.card.AUC";
    public static final    String     emv_card_UNL1Check                 =    "emv.card.UNL1Check";

    public static final  String       emv_ngk_trm_CDIL                   = "emv.ngk.trm.CDIL";

    public static final      String   emv_ngk_iam_CDIL                   = "emv.ngk.iam.CDIL";

    /**
     * The annotation lists both transaction-ID texts as alternates of the name TransactionID. Each
     * of the two constants still holds only its own full path.
     */
    @SerializedName(alternate = {"emv.poi.TransactionID", "emv.tx.cal.TransactionID"}, value = "TransactionID")
    public static final    String emv_poi_TransactionID                   = "emv.poi.TransactionID";
    @SerializedName("emv.tx.cal.TransactionID")
    public static final    String emv_tx_cal_TransactionID                = "emv.tx.cal.TransactionID";

    /**
     * emv_poi_CVMRequiredLimit is the text key, while TAG_CVM_REQUIRED_LIMIT (0xDF01) is a numeric
     * tag. No constant here links them.
     */
    public static final    String emv_poi_CurrencyCode                   =    "emv.poi.CurrencyCode";
    public static final    String emv_poi_CurrencyExponent                =    "emv.poi.CurrencyExponent";
    public static final    String emv_poi_CVMRequiredLimit               =    "emv.poi.CVMRequiredLimit";

    public static final String emv_ngk_prd_CDIL="emv.ngk.prd.CDIL";

    /**
     * Six of these keys end in a hex tag (9F51, 9F57, 9F69, 9F6C, 9F6E, 9F7C) and the rest in a
     * name. The last four tags also appear as shorts in TAG_CARD_AUTHENTICATION_RELATED_DATA,
     * TAG_CARD_TRANSACTION_QUALIFIERS, TAG_FORM_FACTOR_INDICATOR and TAG_CUSTOMER_EXCLUSIVE_DATA.
     */
    public static final String paymentsystem_card_9F51                  = "paymentsystem.card.9F51";
    public static final String paymentsystem_card_9F57                  = "paymentsystem.card.9F57";
    public static final String paymentsystem_card_9F69                  = "paymentsystem.card.9F69";
    public static final String paymentsystem_card_9F6C                  = "paymentsystem.card.9F6C";
    public static final String paymentsystem_card_9F6E                  = "paymentsystem.card.9F6E";
    public static final String paymentsystem_card_9F7C                  = "paymentsystem.card.9F7C";
    /**
     * paymentsystem_card_CTQ and paymentsystem_card_9F6C have different texts, and so do
     * FormFactorIndicator and 9F6E. Each pair is two entries even where the tag and the name refer
     * to one qualifier.
     */
    public static final String paymentsystem_card_CTQ                   = "paymentsystem.card.CTQ";
    public static final String paymentsystem_card_CTQIndicatorList      = "paymentsystem.card.CTQIndicatorList";
    public static final String paymentsystem_card_CardAuthenticationData = "paymentsystem.card.CardAuthenticationData";
    public static final String paymentsystem_card_CustomerExclusiveData = "paymentsystem.card.CustomerExclusiveData";
    public static final String paymentsystem_card_FormFactorIndicator   = "paymentsystem.card.FormFactorIndicator";
}
