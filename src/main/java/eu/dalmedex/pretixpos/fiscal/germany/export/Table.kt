/*
 * Builds one export table and renders it as semicolon-separated CSV with CRLF line ends. putField
 * pairs each column with an extractor, putRow stores extracted or ready-made maps, and csvRender
 * writes a header and then the rows in field order.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

class Table<T>(val name: String, val filename: String, val description: String? = null) {
    val fields = mutableListOf<Field>()
    val fieldfuncs = mutableMapOf<String, (T) -> Any?>()
    val rows = mutableListOf<Map<String, Any?>>()

    fun putField(f: Field, func: (T) -> Any?) {
        fields.add(f)
        fieldfuncs.put(f.name, func)
    }

    fun putRow(r: T) {
        rows.add(fields.map{ Pair(it.name, fieldfuncs.get(it.name)?.invoke(r)) }.toMap())
    }

    fun putRow(r: Map<String, Any?>) {
        rows.add(r)
    }

    private fun encodeValueForCSV(v: String): String {
        val sanitized = v.replace("\n", "")
        // Values holding a semicolon, a double quote, an apostrophe, CR or LF are wrapped in
        // quotes with inner quotes doubled, so a"b becomes "a""b".
        if (v.contains(";") || v.contains("\"") || v.contains("'") || v.contains("\r") || v.contains("\n")) {
            return "\"" + v.replace("\"", "\"\"") + "\""
        } else {
            return sanitized
        }
    }

    fun csvRender(): String {
        val b = StringBuilder()
        b.append(fields.map { encodeValueForCSV(it.name) }.joinToString(";"))
        b.append("\r\n")
        rows.forEach { row ->
            b.append(fields.map {
                // A key missing from the row gives an empty cell without calling render, and row
                // keys that are not fields are ignored.
                encodeValueForCSV(if (it.name in row) it.render(row[it.name]) else "")
            }.joinToString(";"))
            b.append("\r\n")
        }
        return b.toString()
    }
}
