package com.fenvevo.merchant.reader.network.rpcEvents.emv;

import com.fenvevo.checkout.core.models.TransactionInfo;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment server's answer during an EMV payment: the commands for the reader (raw, with their
 * timeouts, or tagged PIN+ commands), the transaction so far, the message to show, the screens and
 * the unsolicited-message screens, and the action that ends the payment.
 */
public class rpcEventEmvServerResponse extends rpcEvent {

    private static final String ATTR_READER = "reader";
    private static final String ATTR_REQUESTS = "requests";
    private static final String ATTR_TIMEOUTS = "timeouts";
    private static final String ATTR_COMMANDS = "commands";
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_DATA = "data";
    private static final String ATTR_APP_TIMEOUT = "app_timeout";
    private static final String ATTR_ACTION = "action";
    private static final String ATTR_MESSAGE_KEY = "transaction_message_key";
    private static final String ATTR_UNSOLICITED_MESSAGES = "unsolicited_messages";
    private static final String ATTR_LEAVE_PROTECTED_MODE = "leave_protected_mode_command";

    /**
     * rpcManager creates events reflectively through this exact JSONObject constructor.
     */
    public rpcEventEmvServerResponse(JSONObject response) {
        super(response);
    }

    private JSONObject getReader() {
        return jsonUtil.getJSONObject(getResultObject(), ATTR_READER);
    }

    /** The raw reader commands, in order (empty when there are none). */
    public List<String> getReaderRequests() {
        List<String> requests = new ArrayList<>();
        JSONArray array = getReader() != null ? getReader().optJSONArray(ATTR_REQUESTS) : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                requests.add(array.optString(i));
            }
        }
        return requests;
    }

    /** The timeouts of the raw reader commands, one per command. */
    public List<Integer> getReaderTimeouts() {
        List<Integer> timeouts = new ArrayList<>();
        JSONArray array = getReader() != null ? getReader().optJSONArray(ATTR_TIMEOUTS) : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                timeouts.add(array.optInt(i));
            }
        }
        return timeouts;
    }

    /** The tagged PIN+ commands (empty when there are none); commands of unknown type are left out. */
    public List<UnprotectedCommand> getReaderUnprotectedCommands() {
        List<UnprotectedCommand> commands = new ArrayList<>();
        JSONArray array = getReader() != null ? getReader().optJSONArray(ATTR_COMMANDS) : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject command = array.optJSONObject(i);
                if (command == null) {
                    continue;
                }
                String type = command.optString(ATTR_TYPE);
                for (UnprotectedCommand.Type candidate : UnprotectedCommand.Type.values()) {
                    if (candidate.getText().equals(type)) {
                        commands.add(new UnprotectedCommand(candidate, command.optString(ATTR_DATA, null),
                                command.optInt(ATTR_APP_TIMEOUT)));
                        break;
                    }
                }
            }
        }
        return commands;
    }

    public String getTxId() {
        return jsonUtil.getString(getResultObject(), rpcProtocol.ATTR_TX_ID, null);
    }

    /** The transaction so far, or null when the answer has none. */
    public TransactionInfo getTransaction() {
        JSONObject transaction = jsonUtil.getJSONObject(getResultObject(), rpcProtocol.ATTR_TRANSACTION);
        if (transaction == null) {
            return null;
        }
        try {
            return JsonHelperFactory.getParser().parse(transaction, TransactionInfo.class);
        } catch (JsonParsingException e) {
            throw new IllegalStateException("Unreadable transaction", e);
        }
    }

    public String getTransactionMessageKey() {
        return jsonUtil.getString(getResultObject(), ATTR_MESSAGE_KEY, null);
    }

    public String getResultAction() {
        return jsonUtil.getString(getResultObject(), ATTR_ACTION, null);
    }

    public String getLeaveProtectedModeCommand() {
        return getReader() != null ? jsonUtil.getString(getReader(), ATTR_LEAVE_PROTECTED_MODE, null) : null;
    }

    /** Whether one of the answer's screens is a transaction progress screen. */
    public boolean hasTransactionProgressScreen() {
        for (Screen screen : parseScreens(jsonUtil.getArrayObjectOrNull(getResultObject(), rpcProtocol.ATT_SCREENS))) {
            if (screen.getType() == Screen.Type.TRANSACTION_PROGRESS) {
                return true;
            }
        }
        return false;
    }

    /** The screens for the reader's unsolicited messages (their refs are the message ids), or null. */
    public List<Screen> getUnsolicitedMessageScreens() {
        JSONArray array = jsonUtil.getArrayObjectOrNull(getResultObject(), ATTR_UNSOLICITED_MESSAGES);
        return array != null ? parseScreens(array) : null;
    }

    private static List<Screen> parseScreens(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(JsonHelperFactory.getParser().parseModelList(array.toString(), Screen[].class));
        } catch (JsonParsingException e) {
            throw new IllegalStateException("Unreadable screens", e);
        }
    }
}
