/*
 * Runs each content provider entry point as a small program: an encoded text is decoded from a
 * shared byte table, split into integer instructions, and fed one at a time to an
 * InterpreterFrame. The frame's step returns a code. Codes with no case here just advance. The
 * negative codes handled here jump, branch on the frame's int output, throw, return, or make a
 * reflective call whose class and member names are also decoded from the table. Values move into
 * and out of the frame through its typed in and out fields, each type paired with a fixed step
 * code. The companion's initializer must finish first, because it loads the table and key that
 * every decode reads.
 */
package com.stripe.cots.content

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.protect.cipher.DecoderState
import com.protect.reflect.MemberLookup
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Content provider whose entry points each run an encoded instruction program on an [InterpreterFrame].
 */
class TtpContentProvider : ContentProvider() {
    /**
     * Runs the startup program until an instruction yields -25, which turns the frame's int output
     * into the Boolean result. Codes -38, -36, -35, -30, -29, -24, -23 and -1 are plain jumps.
     * Codes -37, -34 and -28 run one more step and then branch on intOut.
     */
    override fun onCreate(): Boolean {
        // The frame gets only the provider, unlike the data entry points, which also pass their
        // call arguments.
        val frame = InterpreterFrame(this)
        val table = stringTable!!
        // Both the start and the length of the program text come from table bytes, so the program
        // read here depends on the loaded table.
        val textStart = table[50].toInt()
        val textLength = table[6].toInt()
        val program = readProgram(decodeString(textStart, textStart and 0x49, textLength))
        var index = 0
        // index is the instruction pointer. A case that sets index must continue, so the shared
        // index = next at the bottom does not overwrite the jump.
        while (true) {
            // next is taken before the step so that the catch below can tell which instruction
            // failed.
            val next = index + 1
            try {
                when (frame.step(program[index])) {
                    -38 -> {
                        index = 76
                        continue
                    }
                    -37 -> {
                        // -37 goes to 50 only when step 38 leaves intOut at exactly 16. Any other
                        // value goes to 63.
                        frame.step(38)
                        index = if (frame.intOut != 16) 63 else 50
                        continue
                    }
                    -36 -> {
                        index = 1
                        continue
                    }
                    -35 -> {
                        index = 75
                        continue
                    }
                    -34 -> {
                        // -34 jumps to 74 when step 37 leaves intOut at zero. Otherwise it falls
                        // through, and the loop moves on to the next instruction.
                        frame.step(37)
                        if (frame.intOut == 0) {
                            index = 74
                            continue
                        }
                    }
                    -33 -> {
                        // The count given to step 3 matches the number of reads that follow. Here
                        // one step 13 yields one int.
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(13)
                        // secondaryState lives in the companion, so the value stored here is seen
                        // by every provider instance and by later -26 instructions.
                        secondaryState = frame.intOut
                    }
                    -32 -> {
                        // -32 hands primaryState back as an int result through intIn and step 14,
                        // the pairing used for every int result in this loop.
                        frame.intIn = primaryState
                        frame.step(14)
                    }
                    -31 -> {
                        // The exception comes from step 32. The throw is inside the try, so when
                        // it comes from instructions 63 to 66 the catch below still routes it to
                        // 62.
                        frame.step(32)
                        throw frame.objectOut as Throwable
                    }
                    -30 -> {
                        index = 77
                        continue
                    }
                    -29 -> {
                        index = 79
                        continue
                    }
                    -28 -> {
                        // -28 jumps to 61 when step 30 leaves intOut at zero, and otherwise falls
                        // through.
                        frame.step(30)
                        if (frame.intOut == 0) {
                            index = 61
                            continue
                        }
                    }
                    -27 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(13)
                        // primaryState is read back later by -32, so -27 has to run first for that
                        // instruction to see this value.
                        primaryState = frame.intOut
                    }
                    -26 -> {
                        frame.intIn = secondaryState
                        frame.step(14)
                    }
                    -25 -> {
                        // This is the only normal return. Step 25 leaves the result in intOut, and
                        // any nonzero value counts as true.
                        frame.step(25)
                        return frame.intOut != 0
                    }
                    -24 -> {
                        index = 67
                        continue
                    }
                    -23 -> {
                        index = 52
                        continue
                    }
                    -22 -> {
                        // Reads one int, passes it to a static method found by decoded class and
                        // method names, and hands the Double result back through doubleIn and step
                        // 20.
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(13)
                        val argument = frame.intOut
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(795, strings[501].toInt(), 232))
                            val name = decodeString(833, strings[458].toInt(), 244)
                            type.getMethod(name, Int::class.java).invoke(null, argument) as Double
                        } catch (e: Throwable) {
                            // Reflection wraps an exception thrown by the called method in
                            // InvocationTargetException. Rethrowing the cause lets the original
                            // exception reach the catch below, and a lookup failure with no cause
                            // is rethrown as it is.
                            throw e.cause ?: e
                        }
                        frame.doubleIn = value
                        frame.step(20)
                    }
                    -21 -> {
                        // Calls a static no-argument method and hands its Long back through longIn
                        // and step 5, the pairing used for every long result.
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(752, strings[501].toInt(), 249))
                            val name = decodeString(773, strings[458].toInt(), 248)
                            type.getMethod(name).invoke(null) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.longIn = value
                        frame.step(5)
                    }
                    -20 -> {
                        // Two values are read in order: step 4 yields the object target first,
                        // then step 13 yields the int. Swapping these steps would give each value
                        // to the wrong parameter.
                        frame.intIn = 2
                        frame.step(3)
                        frame.step(4)
                        val target = frame.objectOut
                        frame.step(13)
                        val argument = frame.intOut
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(644, strings[501].toInt(), 249))
                            // The bias is the negated table byte truncated back to a byte. A table
                            // value of -128 therefore negates to 128 and wraps back to -128.
                            val name = decodeString(739, (-strings[465]).toByte().toInt(), 257)
                            val parameterType = Class.forName(decodeString(675, strings[280].toInt(), 249))
                            // invoke gets null as the receiver, so both the object and the int go
                            // in as arguments of a static method.
                            type.getMethod(name, parameterType, Int::class.java).invoke(null, target, argument) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.intIn = value
                        frame.step(14)
                    }
                    -19 -> {
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(696, strings[501].toInt(), 250))
                            val name = decodeString(716, (-strings[465]).toByte().toInt(), 247)
                            type.getMethod(name).invoke(null) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.intIn = value
                        frame.step(14)
                    }
                    -18 -> {
                        frame.intIn = 2
                        frame.step(3)
                        frame.step(4)
                        val target = frame.objectOut
                        frame.step(13)
                        // toChar keeps the low 16 bits of the int, because the method looked up
                        // here takes a char parameter.
                        val symbol = frame.intOut.toChar()
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(644, strings[501].toInt(), 249))
                            val name = decodeString(665, strings[16].toInt(), 260)
                            val parameterType = Class.forName(decodeString(675, strings[280].toInt(), 249))
                            type.getMethod(name, parameterType, Char::class.java).invoke(null, target, symbol) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.intIn = value
                        frame.step(14)
                    }
                    -17 -> {
                        // -17 pushes an empty string as an object result.
                        frame.objectIn = ""
                        frame.step(1)
                    }
                    -16 -> {
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(507, strings[501].toInt(), strings[501].toInt() or 0xe2))
                            val name = decodeString(633, (-strings[465]).toByte().toInt(), 259)
                            type.getMethod(name).invoke(null) as Float
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Float results go back through floatIn and step 16.
                        frame.floatIn = value
                        frame.step(16)
                    }
                    -15 -> {
                        frame.intIn = 1
                        frame.step(3)
                        // Step 9 yields a long, so the argument passed below is read as a long and
                        // not as an int.
                        frame.step(9)
                        val argument = frame.longOut
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(588, strings[21].toInt(), strings[21].toInt() or 0xf0))
                            // With tableMask at 28 after loadTable, tableMask or 0x243 is 0x25F,
                            // which is 607.
                            val name = decodeString(tableMask or 0x243, (-strings[465]).toByte().toInt(), 244)
                            type.getMethod(name, Long::class.java).invoke(null, argument) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.longIn = value
                        frame.step(5)
                    }
                    -14 -> {
                        val value = try {
                            // tableMask is read once into mask, so both decodes in this case use
                            // the same value.
                            val mask = tableMask
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(mask or 0x201, strings[501].toInt(), 241))
                            val name = decodeString(570, (-strings[465]).toByte().toInt(), mask or 0xe0)
                            type.getMethod(name).invoke(null) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.intIn = value
                        frame.step(14)
                    }
                    -13 -> {
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(507, strings[501].toInt(), strings[501].toInt() or 0xe2))
                            val name = decodeString(530, (-strings[465]).toByte().toInt(), 259)
                            type.getMethod(name).invoke(null) as Float
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.floatIn = value
                        frame.step(16)
                    }
                    -12 -> {
                        // Three ints are read, and they are passed in the order read as the first,
                        // second and third arguments.
                        frame.intIn = 3
                        frame.step(3)
                        frame.step(13)
                        val first = frame.intOut
                        frame.step(13)
                        val second = frame.intOut
                        frame.step(13)
                        val third = frame.intOut
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(473, strings[501].toInt(), tableMask or 0xe2))
                            val name = decodeString(489, strings[7].toInt(), strings[7].toInt() or 0xf8)
                            type.getMethod(name, Int::class.java, Int::class.java, Int::class.java)
                                .invoke(null, first, second, third) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.intIn = value
                        frame.step(14)
                    }
                    -11 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(9)
                        val argument = frame.longOut
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(411, strings[21].toInt(), 225))
                            val name = decodeString(456, strings[488].toInt(), strings[488].toInt() or 0xec)
                            type.getMethod(name, Long::class.java).invoke(null, argument) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.longIn = value
                        frame.step(5)
                    }
                    -10 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(4)
                        val target = frame.objectOut
                        val value = try {
                            // The member is first taken from MemberLookup's cache by its id. The
                            // resolve arguments, built from platform calls, are computed only when
                            // cached returns null.
                            val member = MemberLookup.cached(-1722393534) ?: run {
                                // scrollFriction is compared only with zero. That gives 1, 0 or
                                // -1, which is subtracted from the base.
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                MemberLookup.resolve(
                                    (47793 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                    18 - ImageFormat.getBitsPerPixel(0),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 48550,
                                    -2121180099, false, "Connect", arrayOf<Class<*>>()
                                )
                            }
                            (member as Method).invoke(target)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The method's return value, whatever its type, is pushed as an object
                        // result through objectIn and step 1.
                        frame.objectIn = value
                        frame.step(1)
                    }
                    -9 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(4)
                        val target = frame.objectOut
                        val value = try {
                            val member = MemberLookup.cached(740962389) ?: run {
                                val symbol = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                                val kind = ExpandableListView.getPackedPositionType(0L) + 17
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                MemberLookup.resolve(
                                    symbol, kind, packedPositionForGroup.compareTo(0L) + 48606,
                                    887959594, false, "", arrayOf<Class<*>>()
                                )
                            }
                            (member as Method).invoke(target)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.objectIn = value
                        frame.step(1)
                    }
                    -8 -> {
                        frame.intIn = 2
                        frame.step(3)
                        frame.step(4)
                        val target = frame.objectOut
                        frame.step(4)
                        // The second object is cast to Application?. A value of another type fails
                        // here with ClassCastException before any call is made, while null passes
                        // the cast.
                        val application = frame.objectOut as Application?
                        try {
                            // -8 invokes the method only for its effect. Its return value is
                            // dropped and nothing is pushed.
                            val member = MemberLookup.cached(178835914) ?: run {
                                val symbol = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                                val minVolume = AudioTrack.getMinVolume()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                MemberLookup.resolve(
                                    symbol,
                                    17 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 48605,
                                    309318069, false, "Connect", arrayOf<Class<*>>(Application::class.java)
                                )
                            }
                            (member as Method).invoke(target, application)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    -7 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(4)
                        // -7 reads one object and pushes the same reference straight back as a
                        // result.
                        frame.objectIn = frame.objectOut
                        frame.step(1)
                    }
                    -6 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(4)
                        val target = frame.objectOut
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(decodeString(369, strings[501].toInt(), 248))
                            val name = decodeString(391, (-strings[465]).toByte().toInt(), 250)
                            type.getMethod(name).invoke(target)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.objectIn = value
                        frame.step(1)
                    }
                    -5 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(4)
                        // The object read must be a TtpContentProvider, or the cast throws. Its
                        // context is pushed as the object result.
                        frame.objectIn = (frame.objectOut as TtpContentProvider).context
                        frame.step(1)
                    }
                    -4 -> {
                        // -4 reads a static field: the resolved member is cast to Field and read
                        // with a null receiver. There is no unwrapping, because Field.get does not
                        // wrap exceptions in InvocationTargetException.
                        val member = MemberLookup.cached(446775802) ?: run {
                            val symbol = ExpandableListView.getPackedPositionType(0L).toChar()
                            val kind = 17 - View.resolveSizeAndState(0, 0, 0)
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            MemberLookup.resolve(
                                symbol, kind, 48605 - packedPositionForChild.compareTo(0L),
                                40255877, false, "Dashboard", null
                            )
                        }
                        frame.objectIn = (member as Field).get(null)
                        frame.step(1)
                    }
                    -3 -> {
                        frame.intIn = 1
                        frame.step(3)
                        frame.step(4)
                        val target = frame.objectOut
                        // Calls a no-argument instance method on the target and expects a Long
                        // back.
                        val value = try {
                            val strings = stringTable!!
                            val type = Class.forName(
                                decodeString(tableMask or 0x121, strings[21].toInt(), strings[21].toInt() or 0xe4)
                            )
                            val name = decodeString(355, strings[11].toInt(), 256)
                            type.getMethod(name).invoke(target) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        frame.longIn = value
                        frame.step(5)
                    }
                    -2 -> {
                        // -2 reads a public static field by decoded class and field names. It has
                        // no try, so lookup failures propagate unchanged.
                        val mask = tableMask
                        val strings = stringTable!!
                        val type = Class.forName(decodeString(mask or 0x121, strings[21].toInt(), strings[21].toInt() or 0xe4))
                        // The subtraction happens in Int before truncation, so a table byte of
                        // -128 gives -129, which truncates to 127.
                        val name = decodeString(mask or 0x140, (strings[399] - 1).toByte().toInt(), 263)
                        frame.objectIn = type.getField(name).get(null)
                        frame.step(1)
                    }
                    -1 -> {
                        index = 46
                        continue
                    }
                    else -> {
                    }
                }
                // Reached by every case that neither jumps nor exits, including codes with no
                // case.
                index = next
            } catch (error: Throwable) {
                // Failures of instructions 63 to 66 go to the handler at 62; all others propagate.
                if (next < 64 || next > 67) {
                    throw error
                }
                // The caught error is handed to the frame through objectIn and step 41 before the
                // jump, so the handler's instructions can work with it.
                frame.objectIn = error
                frame.step(41)
                // If instruction 62 itself fails, next is 63, which is below 64, so that error
                // propagates.
                index = 62
            }
        }
    }

    /**
     * Each data entry point builds a frame from the provider and its own call arguments and then
     * calls runStubProgram. Because that call never returns, none of these methods has a return
     * statement.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val frame = InterpreterFrame(this, uri, projection, selection, selectionArgs, sortOrder)
        // query decodes its own program text. insert and update share another text, and getType
        // and delete share a third.
        val program = readProgram(decodeString(916, 73, 243))
        runStubProgram(frame, program)
    }

    override fun getType(uri: Uri): String {
        val frame = InterpreterFrame(this, uri)
        val start = 859
        // 859 is 0x35B, and 0x35B and 0xED is 0x49, which is 73. That is the same bias the other
        // entry points pass directly.
        val program = readProgram(decodeString(start, start and 0xed, 246))
        runStubProgram(frame, program)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val frame = InterpreterFrame(this, uri, values)
        // Same arguments as update, so insert and update decode the same program text.
        val program = readProgram(decodeString(943, 73, 243))
        runStubProgram(frame, program)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val frame = InterpreterFrame(this, uri, selection, selectionArgs)
        val start = 859
        // Same start, bias and length base as getType, so delete runs the same instructions on a
        // frame built with its own arguments.
        val program = readProgram(decodeString(start, start and 0xed, 246))
        runStubProgram(frame, program)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val frame = InterpreterFrame(this, uri, values, selection, selectionArgs)
        val program = readProgram(decodeString(943, 73, 243))
        runStubProgram(frame, program)
    }

    /**
     * Runs the program shared by the data access entry points; it only ends by throwing.
     */
    private fun runStubProgram(frame: InterpreterFrame, program: IntArray): Nothing {
        // Unlike onCreate there is no catch, so any failure leaves the entry point at once. The
        // only non-failure exits are the throw under -4 and the one reached through -2.
        var index = 0
        while (true) {
            val next = index + 1
            // -5 jumps back to 1, -1 jumps to 6, -4 throws the exception that step 32 gives, and
            // -3 and -2 each push an object.
            when (frame.step(program[index])) {
                -5 -> {
                    index = 1
                    continue
                }
                -4 -> {
                    frame.step(32)
                    throw frame.objectOut as Throwable
                }
                -3 -> {
                    // Creates an instance of a decoded class through its declared no-argument
                    // constructor and pushes it as an object result.
                    val created = try {
                        Class.forName(decodeString(883, stringTable!![21].toInt(), 237))
                            .getDeclaredConstructor().newInstance()
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    frame.objectIn = created
                    frame.step(1)
                }
                -2 -> {
                    frame.intIn = 1
                    frame.step(3)
                    frame.step(4)
                    // unimplemented returns Nothing, so this case always ends in an exception from
                    // that method.
                    frame.objectIn = (frame.objectOut as TtpContentProvider).unimplemented()
                    frame.step(1)
                }
                -1 -> {
                    index = 6
                    continue
                }
                else -> {
                }
            }
            index = next
        }
    }

    private fun unimplemented(): Nothing {
        // Builds a frame with only the provider and runs a separate program. As its Nothing type
        // requires, it can leave only by throwing: either the throw under -9 or a failure of a
        // step or a reflective call.
        val frame = InterpreterFrame(this)
        val program = readProgram(decodeString(970, 73, 211))
        var index = 0
        while (true) {
            val next = index + 1
            when (frame.step(program[index])) {
                -10 -> {
                    index = 1
                    continue
                }
                -9 -> {
                    frame.step(32)
                    throw frame.objectOut as Throwable
                }
                -8 -> {
                    frame.intIn = 1
                    frame.step(3)
                    frame.step(4)
                    // Passes the object read to a one-parameter constructor found by decoded names
                    // and pushes the new object.
                    val argument = frame.objectOut
                    val created = try {
                        val strings = stringTable!!
                        val type = Class.forName(decodeString(1073, strings[280].toInt(), 232))
                        val parameterType = Class.forName(decodeString(269, strings[280].toInt(), strings[280].toInt() or 0xf3))
                        type.getDeclaredConstructor(parameterType).newInstance(argument)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    frame.objectIn = created
                    frame.step(1)
                }
                -7 -> {
                    frame.intIn = 1
                    frame.step(3)
                    frame.step(4)
                    val target = frame.objectOut
                    val value = try {
                        val strings = stringTable!!
                        val type = Class.forName(decodeString(269, strings[280].toInt(), strings[280].toInt() or 0xf3))
                        val name = decodeString(1068, strings[376].toInt(), 265)
                        // Calls a no-argument instance method on the target and pushes whatever it
                        // returns.
                        type.getMethod(name).invoke(target)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    frame.objectIn = value
                    frame.step(1)
                }
                -6 -> {
                    // Five values are read in the order decodeChars takes them: a flag that is
                    // true for any nonzero int, the rotation, the offset, the text and the length.
                    frame.intIn = 5
                    frame.step(3)
                    frame.step(13)
                    val reverse = frame.intOut != 0
                    frame.step(13)
                    val rotation = frame.intOut
                    frame.step(13)
                    val offset = frame.intOut
                    frame.step(4)
                    // encoded may be null here. decodeChars dereferences its chars only while
                    // position is below length, so a null text passes when length is zero or less.
                    val encoded = frame.objectOut as String?
                    frame.step(13)
                    val length = frame.intOut
                    frame.objectIn = decodeChars(reverse, rotation, offset, encoded, length)
                    frame.step(1)
                }
                -5 -> {
                    val value = try {
                        val strings = stringTable!!
                        val type = Class.forName(decodeString(tableMask or 0x201, strings[501].toInt(), 241))
                        val name = decodeString(1046, (-strings[465]).toByte().toInt(), 248)
                        // Calls a static no-argument method and pushes its int result through
                        // intIn and step 14.
                        type.getMethod(name).invoke(null) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    frame.intIn = value
                    frame.step(14)
                }
                -4 -> {
                    // -4 pushes an empty string, as -17 does in onCreate.
                    frame.objectIn = ""
                    frame.step(1)
                }
                -3 -> {
                    frame.intIn = 1
                    frame.step(3)
                    frame.step(13)
                    val argument = frame.intOut
                    val value = try {
                        val strings = stringTable!!
                        val type = Class.forName(decodeString(696, strings[501].toInt(), 250))
                        val name = decodeString(1029, strings[27].toInt(), strings[27].toInt() or 0xf5)
                        // Passes the int read to a static method taking one int and pushes the int
                        // it returns.
                        type.getMethod(name, Int::class.java).invoke(null, argument) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    frame.intIn = value
                    frame.step(14)
                }
                -2 -> {
                    val value = try {
                        val strings = stringTable!!
                        val type = Class.forName(decodeString(507, strings[501].toInt(), strings[501].toInt() or 0xe2))
                        val name = decodeString(530, (-strings[465]).toByte().toInt(), 259)
                        type.getMethod(name).invoke(null) as Float
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    frame.floatIn = value
                    frame.step(16)
                }
                -1 -> {
                    // -1 jumps forward to 16, and -10 jumps back to 1.
                    index = 16
                    continue
                }
                else -> {
                }
            }
            index = next
        }
    }

    /**
     * Holds state shared by every provider instance: the byte table and key that the decoders
     * read, and the two ints that the onCreate program stores and reloads.
     */
    companion object {
        private var opaqueCounter = 0
        private var opaqueSeed = 1
        /**
         * Passed with each shifted char to the mixing member in decodeChars. It is set by loadKey.
         */
        private var charKey = 0
        /**
         * Null until loadTable runs. Each decodeString call that reads table bytes and each
         * readProgram call dereferences it, so it must be set first.
         */
        private var stringTable: ByteArray? = null
        /**
         * ORed into several start and length arguments. It is 0 until loadTable sets it to 28.
         */
        private var tableMask = 0
        /**
         * flowCounter and flowSeed feed the parity check at the end of the initializer.
         */
        private var flowCounter = 0
        private var flowSeed = 0
        /**
         * The onCreate program stores into primaryState under -27 and secondaryState under -33,
         * and reloads them under -32 and -26.
         */
        private var primaryState = 0
        private var secondaryState = 0
        /**
         * Decoded once when the class initializes and then kept for the life of the class.
         */
        private val Dashboard: String
        /**
         * Holds the object built by the resolved constructor in the initializer.
         */
        private val companionInstance: Any

        /**
         * Order matters here. loadTable sets the table that every later decodeString call needs,
         * and loadKey must run before the decodeChars call, which reads charKey.
         */
        init {
            tableMask = 0
            loadTable()
            flowCounter = 0
            flowSeed = 1
            primaryState = 0
            secondaryState = 1
            loadKey()
            val rotation = 10 - ExpandableListView.getPackedPositionGroup(0L)
            val offset = 278 - View.combineMeasuredStates(0, 0)
            val length = 18 - KeyEvent.normalizeMetaState(0)
            // The rotation, offset and length are each a base value adjusted by a platform call.
            // intern returns the canonical instance of the decoded string.
            Dashboard = decodeChars(false, rotation, offset, "", length).intern()
            companionInstance = try {
                // The resolved member must be a constructor whose one parameter is a
                // DefaultConstructorMarker, and it is invoked with null as that marker.
                val member = MemberLookup.cached(650350045) ?: MemberLookup.resolve(
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 56,
                    48150 - MotionEvent.axisFromString(""),
                    1040485794, false, null, arrayOf<Class<*>>(DefaultConstructorMarker::class.java)
                )
                (member as Constructor<*>).newInstance(*arrayOf<Any?>(null))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // flowSeed was set to 1 above, so check is 40 and flowCounter becomes 40. Since 40 is
            // even, the NullPointerException is not thrown.
            val check = flowSeed + 39
            flowCounter = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Decodes a string from a running sum over [stringTable], starting after [start].
         */
        private fun decodeString(start: Int, bias: Int, lengthBase: Int): String {
            // position starts 4 past start and is incremented before each use. Table bytes from
            // start + 5 onward therefore feed the sum, one for each output byte after the first.
            var position = start + 4
            val table = stringTable
            // The first output byte is 118 minus bias. Each later byte adds the next table byte
            // plus 1 to a running Int sum. For example, bias 100 with table bytes 2 and 3 and
            // lengthBase 268 gives the bytes 18, 21 and 25.
            var current = 118 - bias
            // The output length is 271 minus lengthBase. lengthBase 243 gives 28 bytes, and 270
            // gives a single byte, which is returned before any table byte is read.
            val decoded = ByteArray(271 - lengthBase)
            val last = 270 - lengthBase
            var index = 0
            // With no table, the first byte comes from last and position instead of from bias.
            if (table == null) {
                current = last + position + 1
            }
            while (true) {
                position++
                decoded[index] = current.toByte()
                // Storing with toByte keeps only the low 8 bits of the sum, so a running sum of
                // 300 stores 44.
                if (index == last) {
                    // Each byte becomes the char with the same unsigned value.
                    return String(decoded, Charsets.ISO_8859_1)
                }
                index++
                current = current + table!![position] + 1
            }
        }

        /**
         * Decodes [length] chars of [encoded], optionally rotated and reversed.
         */
        private fun decodeChars(reverse: Boolean, rotation: Int, offset: Int, encoded: String?, length: Int): String {
            val source = encoded?.toCharArray()
            // DecoderState carries index, current and shift through the loop and into the member
            // that is invoked with it.
            val state = DecoderState()
            var decoded = CharArray(length)
            state.index = 0
            // The loop reads state.index on each pass and changes it nowhere else in this method,
            // so progress depends on the member invoked with state at the end of each pass.
            while (true) {
                val position = state.index
                if (position >= length) {
                    // This is a left rotation by rotation chars, and rotation must not exceed
                    // length or arraycopy throws. For "ABCDE" with rotation 2, "AB" moves to
                    // positions 3 and 4 and "CDE" moves to the front, giving "CDEAB".
                    if (rotation > 0) {
                        state.shift = rotation
                        val copy = CharArray(length)
                        System.arraycopy(decoded, 0, copy, 0, length)
                        val tailLength = state.shift
                        System.arraycopy(copy, 0, decoded, length - tailLength, tailLength)
                        val headStart = state.shift
                        System.arraycopy(copy, headStart, decoded, 0, length - headStart)
                    }
                    // Reversal happens after rotation, so "ABCDE" rotated by 2 and then reversed
                    // gives "BAEDC".
                    if (reverse) {
                        opaqueCounter = (opaqueSeed + 11) % 128
                        val counter = opaqueCounter
                        val reversed = CharArray(length)
                        state.index = 0
                        opaqueSeed = (counter + 5) % 128
                        while (true) {
                            val reversedPosition = state.index
                            if (reversedPosition >= length) {
                                decoded = reversed
                                break
                            }
                            opaqueCounter = (opaqueSeed + 33) % 128
                            // Each output slot i takes input slot length - 1 - i.
                            reversed[reversedPosition] = decoded[length - reversedPosition - 1]
                            // The member invoked here has the same cached id as the one at the end
                            // of each main-loop pass, and this loop also ends only when
                            // state.index reaches length.
                            try {
                                val member = MemberLookup.cached(1862316733) ?: run {
                                    val symbol = (-16767316 - Color.rgb(0, 0, 0)).toChar()
                                    val kind = Drawable.resolveOpacity(0, 0) + 19
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    MemberLookup.resolve(
                                        symbol, kind,
                                        82150 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                        2009576130, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (member as Method).invoke(null, state, state)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                    }
                    return String(decoded)
                }
                state.current = source!![position]
                // offset is added to the char code first, and toChar keeps the low 16 bits. An
                // offset of 3 turns code 65 into 68.
                val shifted = (offset + state.current.code).toChar()
                decoded[position] = shifted
                val key = charKey
                // The shifted code and charKey are passed to a static member that returns a Char,
                // and that Char replaces the shifted char.
                val mixed = try {
                    val member = MemberLookup.cached(1153817231) ?: run {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val symbol = (1 - zoomControlsTimeout.compareTo(0L)).toChar()
                        val kind = 19 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val slot = 47581 - elapsedRealtimeNanos.compareTo(0L)
                        MemberLookup.resolve(
                            symbol, kind, slot, 1543690992, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (member as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = mixed
                try {
                    val member = MemberLookup.cached(1862316733) ?: run {
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        MemberLookup.resolve(
                            ((if (convertQuartSecToDecDegrees > 0.0) 1
                            else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 9900).toChar(),
                            KeyEvent.keyCodeFromString("") + 19,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 82150,
                            2009576130, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (member as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /**
         * Splits [encoded] on a decoded separator and parses each part into an instruction.
         */
        private fun readProgram(encoded: String): IntArray {
            // The separator is a single char, because lengthBase 270 yields one byte.
            val table = stringTable!!
            val separator = decodeString(269, (-table[489]).toByte().toInt(), 270)
            // The split method is invoked on encoded as the receiver, with the separator as its
            // argument. Its result must be an array, and the array's size sets the program length.
            val parts = try {
                val type = Class.forName(decodeString(269, table[280].toInt(), table[280].toInt() or 0xf3))
                val name = decodeString(tableMask or 0x100, table[4].toInt(), 266)
                val parameterType = Class.forName(decodeString(269, table[280].toInt(), table[280].toInt() or 0xf3))
                type.getMethod(name, parameterType).invoke(encoded, separator) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // program has one slot per part, in the same order as the parts.
            val program = IntArray(parts.size)
            for (slot in parts.indices) {
                val part = parts[slot]
                // Each part goes through a static parse method, and then an accessor on the parsed
                // object yields the Int. Any exception from either call is rethrown unwrapped, so
                // one bad part fails the whole read and no partial program is returned.
                val value = try {
                    val strings = stringTable!!
                    val numberType = Class.forName(decodeString(288, strings[280].toInt(), strings[280].toInt() or 0xf2))
                    val parseName = decodeString(304, strings[6].toInt(), strings[6].toInt() or 0x108)
                    val parameterType = Class.forName(decodeString(269, strings[280].toInt(), strings[280].toInt() or 0xf3))
                    val parsed = numberType.getMethod(parseName, parameterType).invoke(null, part)
                    val valueType = Class.forName(decodeString(288, strings[280].toInt(), strings[280].toInt() or 0xf2))
                    valueType.getMethod(decodeString(310, strings[376].toInt(), 263)).invoke(parsed) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                program[slot] = value
            }
            return program
        }

        @JvmStatic
        internal fun loadTable() {
            // Allocates the 1116-byte table and fills it from the ISO-8859-1 bytes of a string
            // literal, one byte per char, the same charset decodeString uses to turn bytes back
            // into chars. It publishes the table only after the copy and then sets tableMask to
            // 28.
            val table = ByteArray(1116)
            System.arraycopy("".toByteArray(Charsets.ISO_8859_1), 0, table, 0, 1116)
            stringTable = table
            tableMask = 28
        }

        @JvmStatic
        internal fun loadKey() {
            // charKey is read by every decodeChars call, so this must run before the first of
            // them, as the companion initializer does.
            charKey = 979490184
        }
    }
}
