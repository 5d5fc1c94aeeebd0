/*
 * Reads every row of the given requery entity class and converts each into a JSONObject via a
 * Jackson EntityMapper, collecting them into one JSONArray.
 */
package eu.dalmedex.pretixpos.ui

import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.module.SimpleModule

import eu.dalmedex.libpretixsync.Models
import eu.dalmedex.libpretixsync.db.Item

import io.requery.BlockingEntityStore
import io.requery.Persistable
import io.requery.jackson.EntityMapper

import org.json.JSONArray
import org.json.JSONObject

public class Dumper(val store: BlockingEntityStore<Persistable>) {

    public fun <T : Persistable> dumpModel(cls: Class<T>): JSONArray {
        val mapper = EntityMapper(Models.DEFAULT, store)
        val m = SimpleModule()
        m.addSerializer(JSONObject::class.java, JSONObjectSerializer(null))
        m.addSerializer(JSONArray::class.java, JSONArraySerializer(null))
        mapper.registerModule(m)
        mapper.addMixIn(Item::class.java, ItemMixIn::class.java)
        // Entities with no serializable properties become empty objects instead of throwing.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        val a = JSONArray()
        val results = store.select(cls).get()
        for (obj in results) {
            val o = JSONObject(mapper.writeValueAsString(obj))
            // A json_data string is replaced by its parsed object, and any "json" key is dropped;
            // an unparsable string throws JSONException.
            if (o.has("json_data")) {
                o.put("json_data", JSONObject(o.getString("json_data")))
                o.remove("json")
            }
            a.put(o)
        }
        // Releases the query result once all rows are copied.
        results.close()
        return a
    }

}
