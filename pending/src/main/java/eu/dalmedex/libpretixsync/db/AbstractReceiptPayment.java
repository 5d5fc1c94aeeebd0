/*
 * Payment row linked many-to-one to a Receipt. toJSON copies the scalar fields and parses the
 * stored detailsJson text into a nested payment_data object.
 */
package eu.dalmedex.libpretixsync.db;

import io.requery.ManyToOne;

import java.math.BigDecimal;

import org.json.JSONObject;

public class AbstractReceiptPayment implements LocalObject {
    public Long id;

    public String payment_type;
    public String detailsJson;
    public String status;
    public BigDecimal amount;

    @ManyToOne
    public Receipt receipt;

    @Override
    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        o.put("id", this.id);
        o.put("payment_type", this.payment_type);
        o.put("status", this.status);
        o.put("amount", this.amount);
        // A null field and the literal text "null" both give an empty payment_data object; any
        // other text must be valid JSON, or the JSONObject constructor throws.
        if (this.detailsJson == null || this.detailsJson.equals("null")) {
            o.put("payment_data", new JSONObject());
        } else {
            o.put("payment_data", new JSONObject(this.detailsJson));
        }
        return o;
    }
}
