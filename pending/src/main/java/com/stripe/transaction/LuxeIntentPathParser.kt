/*
 * Resolves bracketed paths such as next_action[redirect_to_url][url] to string values, either in a
 * NextAction serialized to JSON or in raw JSON text. Both lookups split the path into keys, walk
 * nested objects by every key but the last, then read the last key as a primitive. The NextAction
 * lookup converts keys to lower camel case and throws on a miss, while the raw lookup keeps snake
 * case and returns null on any failure.
 */
package com.stripe.transaction

import com.stripe.stripeterminal.external.models.NextAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object LuxeIntentPathParser {
  private const val INTENT_PATH_PREFIX = "next_action"

  /**
   * Throws IllegalArgumentException when a key is missing, an intermediate value is not an object
   * or the final value is not a string; the converted keys must match the names the NextAction
   * serializer writes.
   */
  fun getImageUrlFromIntentPath(nextAction: NextAction, intentPath: String): String {
    val intentNodes = parseIntentPath(intentPath)
    var jsonObject = Json.encodeToJsonElement(NextAction.serializer(), nextAction).jsonObject
    intentNodes.dropLast(1).forEach { node ->
      val jsonElement = requireNotNull(jsonObject[node]) { "jsonElement[$node] must not be null" }
      jsonObject = jsonElement.jsonObject
    }

    val jsonPrimitive: JsonPrimitive = requireNotNull(jsonObject[intentNodes.last()]?.jsonPrimitive)

    require(jsonPrimitive.isString) {
      "Expected a string for $intentPath, but got $jsonPrimitive"
    }

    return jsonPrimitive.content
  }

  /**
   * Extracts the intent path section from the string.
   *
   * example: next_action[instructions][0] -> [
   *   instructions,
   *   0
   * ]
   *
   * It also converts the snake case field names to lower camel case
   */
  fun parseIntentPath(intentPath: String): List<String> {
    val nodes = mutableListOf<String>()
    var nodeName = StringBuilder()

    // Skip the initial path "next_action"
    val firstSection = intentPath.withIndex()
      .drop(INTENT_PATH_PREFIX.length)

    // Only text closed by ']' becomes a node, and '[' restarts the buffer, so
    // "[redirect_to_url][url]" gives redirect_to_url and url, while any text after the last ']' is
    // dropped.
    firstSection.forEach { (_, char) ->
      when {
        char == '[' -> nodeName = StringBuilder()
        char == ']' -> {
          nodes += nodeName.toString()
        }
        else -> {
          nodeName.append(char)
        }
      }
    }

    return nodes.map { it.toLowerCamelCase() }
  }

  /**
   * Returns null instead of throwing: an empty path, a missing key, malformed JSON, or a
   * non-object or non-primitive value along the walk all end in null, while numbers and booleans
   * come back as their text.
   */
  fun getStringFromJsonString(jsonString: String, intentPath: String): String? {
    return try {
      val intentNodes = parseIntentPathRaw(intentPath)
      
      if (intentNodes.isEmpty()) {
        return null
      }

      var jsonObject = Json.parseToJsonElement(jsonString).jsonObject
      
      // Navigate through all nodes except the last one
      intentNodes.dropLast(1).forEach { node ->
        val element = jsonObject[node]
        if (element == null) {
          return null
        }
        jsonObject = element.jsonObject
      }

      // Get the final value
      val finalElement = jsonObject[intentNodes.last()]
      finalElement?.jsonPrimitive?.content

    } catch (e: Exception) {
      null
    }
  }

  /**
   * Extracts the intent path section from the string without case conversion.
   *
   * example: next_action[instructions][0] -> [
   *   instructions,
   *   0
   * ]
   * 
   * Unlike parseIntentPath, this preserves the original snake case field names.
   */
  private fun parseIntentPathRaw(intentPath: String): List<String> {
    val nodes = mutableListOf<String>()
    var nodeName = StringBuilder()

    // Skip the initial path "next_action"
    val firstSection = intentPath.withIndex()
      .drop(INTENT_PATH_PREFIX.length)

    firstSection.forEach { (_, char) ->
      when {
        char == '[' -> nodeName = StringBuilder()
        char == ']' -> {
          nodes += nodeName.toString()
        }
        else -> {
          nodeName.append(char)
        }
      }
    }

    return nodes
  }

  /**
   * Upper-cases the first letter of every part after the first, so redirect_to_url becomes
   * redirectToUrl; the first part is kept as is and empty parts from doubled underscores vanish.
   */
  private fun String.toLowerCamelCase(): String {
    return this
      .split('_')
      .mapIndexed { index, part ->
        if (index == 0 || part.isEmpty()) {
          part
        } else {
          val first = part[0]
          val rest = part.substring(1)
          val upperFirst = if (first.isLowerCase()) first.titlecase() else first.toString()
          "$upperFirst$rest"
        }
      }
      .joinToString(separator = "")
  }
}
