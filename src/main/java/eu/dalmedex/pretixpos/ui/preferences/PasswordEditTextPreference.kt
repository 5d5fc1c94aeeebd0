/*
 * Edits a numeric password in an EditTextPreference dialog and enables the dialog's OK button only
 * while the text has exactly requiredLength characters. That length comes from the passwordLength
 * XML attribute and defaults to 6. When the dialog's edit text is bound, a listener switches it to
 * numeric password input and attaches a TextWatcher. After each change, the watcher finds and
 * caches the OK button by walking up the view tree and toggles it. It also shows a single toast
 * once the input grows past the required length.
 */
package eu.dalmedex.pretixpos.ui.preferences

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.widget.Button
import android.widget.Toast

import androidx.preference.EditTextPreference

import eu.dalmedex.pretixpos.R

class PasswordEditTextPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        EditTextPreference(context, attrs) {
    /**
     * The watcher reads this on every text change, so assigning it later affects the next check.
     */
    var requiredLength: Int = 6

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditTextPreference, 0, 0)
            requiredLength = array.getInt(R.styleable.PasswordEditTextPreference_passwordLength, 6)
            array.recycle()
        }

        setOnBindEditTextListener({ editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            editText.addTextChangedListener(object : TextWatcher {
                private var okButtonCache: Button? = null
                private var toastShown = false

                private fun findOkButton(v: View): Button? {
                    var parent: ViewParent? = v.getParent()
                    // Climbs the ancestors and searches each one's subtree for
                    // android.R.id.button1, the id AlertDialog gives its positive button. The
                    // first ancestor containing it wins, and null is returned when the parent is
                    // no longer a View.
                    while (parent != null && parent is View) {
                        val okButton = parent.findViewById<Button>(android.R.id.button1)
                        if (okButton != null) {
                            return okButton
                        }
                        parent = parent.parent
                    }
                    return null
                }

                override fun afterTextChanged(s: Editable?) {
                    // We need to find the "OK" button of the alert dialog, so that we can disable it in case the user
                    // enters a string of the wrong length
                    if (okButtonCache == null) {
                        // The button is cached only once found; while it is still null, the search
                        // repeats on every change.
                        okButtonCache = findOkButton(editText)
                    }
                    okButtonCache?.let { okBtn ->
                        val password = s.toString()
                        // With requiredLength 6, "12345" quietly disables OK, "123456" enables it,
                        // and "1234567" disables it and shows the toast.
                        if (password.length == requiredLength) {
                            okBtn.isEnabled = true
                            toastShown = false
                        } else {
                            okBtn.isEnabled = false
                            // toastShown resets only on an exact-length match. Going over the
                            // limit again without hitting the exact length in between shows no
                            // second toast.
                            if (!toastShown && password.length > requiredLength) {
                                val msg = context.getString(R.string.preference_zvt_password_length_error, requiredLength)
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                                toastShown = true
                            }
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        })
    }

}
