/*
 * Supplies a fixed array of slash-separated JVM class names, with nested types written in the
 * Outer$Inner form, and looks up an enum constant by ordinal for callers that pass a Class and an
 * index. Both public functions carry short JVM names through @JvmName, so Java and JNI callers
 * reach them as c and b. A failed lookup hands back an exception object rather than throwing, so
 * callers must check the type of the result.
 */
package ca.dalrerix.agnos.impl.ola.utils.jni_helpers

import ca.dalrerix.agnos.impl.ola.Ola
import ca.dalrerix.agnos.sdk.ola.OlaPublicKey
import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.BCD
import ca.dalrerix.agnos.sdk.ola.types.BCD_6B
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL2
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL3
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.OlaStatus
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest
import ca.dalrerix.agnos.sdk.ola.types.OlaValueQualifier
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders

/**
 * JNI helpers: class signatures in JNI form and enum lookup by ordinal.
 */

@JvmName("c")
fun getClassSignatures(): Array<String> {
    // The flag must match each class: true only for a type nested in another, since it alone
    // decides whether the last separator becomes $.
    return arrayOf(
        getSignature(
            OlaOutcomeParameter::class.qualifiedName.toString(),
            false
        ),
        getSignature(
            OlaOutcomeParameter.Outcome::class.qualifiedName.toString(),
            true
        ),
        getSignature(
            OlaOutcomeParameter.StartingPoint::class.qualifiedName.toString(),
            true
        ),
        getSignature(
            OlaOutcomeParameter.OnlineResponseData::class.qualifiedName.toString(),
            true
        ),
        getSignature(
            OlaOutcomeParameter.CVMethodContactless::class.qualifiedName.toString(),
            true
        ),
        getSignature(
            OlaOutcomeParameter.AlternateInterfacePreference::class.qualifiedName.toString(),
            true
        ),
        getSignature(
            OlaUiRequest::class.qualifiedName.toString(), false
        ),
        getSignature(
            OlaErrorIndicator::class.qualifiedName.toString(),
            false
        ),
        getSignature(OlaErrorL2::class.qualifiedName.toString(), false),
        getSignature(
            OlaValueQualifier::class.qualifiedName.toString(), false
        ),
        getSignature(OlaStatus::class.qualifiedName.toString(), false),
        getSignature(BCD_6B::class.qualifiedName.toString(), false),
        getSignature(OlaPublicKey::class.qualifiedName.toString(), false),
        getSignature(PublicKeyData::class.qualifiedName.toString(), false),
        getSignature(BCD::class.qualifiedName.toString(), false),
        getSignature(AID::class.qualifiedName.toString(), false),
        getSignature(
            Holders.SingleObjectHolder::class.qualifiedName.toString(), true
        ),
        getSignature(Ola::class.qualifiedName.toString(), false),
        getSignature(OlaErrorL3::class.qualifiedName.toString(), false)
    )
}

/**
 * Example: "a.b.Outer.Inner" with isSubClass true becomes "a/b/Outer$Inner"; only the last
 * separator is replaced, so the result has the right form for one level of nesting.
 */
private fun getSignature(canonicalClassName: String, isSubClass: Boolean): String {
    var canonicalClassName = canonicalClassName
    canonicalClassName = canonicalClassName.replace(".", "/")
    if (isSubClass) {
        val pos2 = canonicalClassName.lastIndexOf("/")
        val prefix = canonicalClassName.substring(0, pos2)
        val suffix = canonicalClassName.substring(pos2 + 1)
        canonicalClassName = "$prefix$$suffix"
    }
    return canonicalClassName
}

@JvmName("b")
fun enumValueAt(c: Class<*>, i: Int): Any {
    try {
        // enumConstants is null for a class that is not an enum, and indexing it then throws; an
        // index outside 0 until the constant count also throws, and both cases land in the catch
        // below.
        val enumConstants = c.enumConstants
        return enumConstants[i]
    } catch (e: Exception) {
        val s = "Undefined Enum (" + c + ")value for " + i
        // The exception is handed back as the result, not thrown
        return IllegalArgumentException(s)
    }
}
