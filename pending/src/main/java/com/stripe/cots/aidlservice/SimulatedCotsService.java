/*
 * Builds the service's message handler by running a small interpreter instead of straight-line
 * code. A static byte table is filled first, and decodeString rebuilds text from it as running
 * sums of deltas. createMessageHandler decodes a source text, reflectively splits it into tokens
 * and turns each token into an int opcode. It then steps a program counter through those opcodes.
 * MessageHandlerContinuation.dispatch maps each opcode to an action: jumps, throws, a return, or
 * calls that go from the component builder to build() and then createHandler(). All intermediate
 * values pass through the shared state object.
 */
package com.stripe.cots.aidlservice;

import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.view.View;

import com.stripe.cots.simulator.DaggerSimulatedCotsComponent;
import com.stripe.cots.simulator.SimulatedCotsComponent;
import com.support.reflection.ReflectionCache;

import java.lang.reflect.Constructor;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SimulatedCotsService extends AbstractCotsService {
	private static int INDEX_BASE = 0;
	/**
	 * Read at fixed positions by both decodeString and createMessageHandler, so changing any byte
	 * or its position changes every decoded string and opcode derived from it.
	 */
	private static byte[] encodedData = null;
	private static int defaultArgumentCount;
	/**
	 * Static and shared by all instances; overwritten whenever the -12 action runs.
	 */
	private static int lastIntResult;

	static {
		// Must run before anything reads encodedData, because decodeString indexes into the array
		// without a null check on the delta reads.
		initEncodedData();
		defaultArgumentCount = 0;
		lastIntResult = 1;
	}

	@Override
	public void attachBaseContext(@NotNull Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	// Builds the message handler through a table-driven state machine whose
	// opcodes and reflection targets are decoded from encodedData at runtime.
	@Override
	@Nullable
	public Object createMessageHandler(@NotNull Continuation<? super Object> continuation) {
		// Any Throwable, checked or not, leaves through sneakyThrow unchanged, even though this
		// method declares no checked exceptions.
		try {
			// The state object holds this service and the caller's continuation. Every step
			// communicates through its argumentCount, intResult, objectValue and returnValue
			// fields.
			MessageHandlerContinuation state = new MessageHandlerContinuation(this, continuation);
			byte[] data = encodedData;
			short textIndex = (short) data[6];
			Object[] textOut = new Object[1];
			decodeString(textIndex, (byte) (textIndex & 0x49), (short) 144, textOut);
			String sourceText = (String) textOut[0];
			short sharedIndex = (short) 143;
			short argumentLength = (short) data[55];
			Object[] argumentOut = new Object[1];
			decodeString(sharedIndex, (byte) 74, argumentLength, argumentOut);
			String argumentText = (String) argumentOut[0];
			Throwable failure;
			// Breaking out of this labelled block skips the interpreter and falls through to the
			// rethrow of failure below.
			decode: {
				Object[] tokens;
				try {
					Object[] invokeArgs = {argumentText};
					byte classOffset = (byte) -data[22];
					short classLength = (short) -data[39];
					Object[] classOut = new Object[1];
					decodeString(sharedIndex, classOffset, classLength, classOut);
					Class<?> targetClass = Class.forName((String) classOut[0]);
					byte methodOffset = (byte) data[7];
					short methodLength = (short) data[12];
					Object[] methodOut = new Object[1];
					decodeString((short) 158, methodOffset, methodLength, methodOut);
					String methodName = (String) methodOut[0];
					byte paramOffset = (byte) -data[22];
					short paramLength = (short) -data[39];
					Object[] paramOut = new Object[1];
					decodeString(sharedIndex, paramOffset, paramLength, paramOut);
					// The reflectively found method is invoked on sourceText with argumentText,
					// and its result is cast to Object[]; a different return type fails the cast
					// and is caught as failure.
					tokens = (Object[]) targetClass.getMethod(methodName, Class.forName((String) paramOut[0])).invoke(sourceText, invokeArgs);
				} catch (Throwable thrown) {
					failure = thrown;
					break decode;
				}
				// Exactly one opcode is produced per token, in token order, so opcode positions
				// match token positions.
				int[] opcodes = new int[tokens.length];
				int index = 0;
				while (true) {
					if (index < tokens.length) {
						Object token = tokens[index];
						int opcode;
						try {
							Object[] invokeArgs = {token};
							short classIndex = (short) 162;
							byte[] table = encodedData;
							byte classOffset = (byte) -table[22];
							Object[] classOut = new Object[1];
							decodeString(classIndex, classOffset, (short) (classOffset + 4), classOut);
							Class<?> targetClass = Class.forName((String) classOut[0]);
							byte methodOffset = (byte) table[55];
							short methodLength = (short) table[9];
							Object[] methodOut = new Object[1];
							decodeString((short) 178, methodOffset, methodLength, methodOut);
							String methodName = (String) methodOut[0];
							byte paramOffset = (byte) -table[22];
							short paramLength = (short) -table[39];
							Object[] paramOut = new Object[1];
							decodeString(sharedIndex, paramOffset, paramLength, paramOut);
							Object converted = targetClass.getMethod(methodName, Class.forName((String) paramOut[0])).invoke(null, invokeArgs);
							byte valueClassOffset = (byte) -table[22];
							Object[] valueClassOut = new Object[1];
							decodeString(classIndex, valueClassOffset, (short) (valueClassOffset + 4), valueClassOut);
							Class<?> valueClass = Class.forName((String) valueClassOut[0]);
							byte getterOffset = (byte) -table[27];
							short getterLength = (short) table[21];
							Object[] getterOut = new Object[1];
							decodeString((short) 184, getterOffset, getterLength, getterOut);
							// The getter result is unboxed from Integer, so a null result throws
							// and ends decoding through failure.
							opcode = (Integer) valueClass.getMethod((String) getterOut[0], null).invoke(converted, null);
						} catch (Throwable thrown) {
							failure = thrown;
							// Leaves the token loop with failure set, which ends the decode block
							// and reaches the rethrow.
							break;
						}
						opcodes[index] = opcode;
						index++;
						continue;
					}
					int pc = 0;
					while (true) {
						// nextPc is the default successor; the jump cases assign an absolute pc
						// and continue, bypassing it.
						int nextPc = pc + 1;
						try {
							step: {
								Object result;
								// Negative codes from dispatch select the actions below; any other
								// code only advances to nextPc.
								switch (state.dispatch(opcodes[pc])) {
									case -18:
										pc = 42;
										continue;
									case -17:
										{
											state.dispatch(30);
											int flag = state.intResult;
											// The jump to 38 happens only when intResult is
											// exactly 1; every other value goes to 14.
											if (flag != 0 && flag == 1) {
												pc = 38;
												continue;
											}
											pc = 14;
											continue;
										}
									case -16:
										{
											state.dispatch(9);
											throw (Throwable) state.objectValue;
										}
									case -15:
										pc = 43;
										continue;
									case -14:
										pc = 45;
										continue;
									case -13:
										{
											state.dispatch(27);
											// Jumps to 36 when intResult is 0; otherwise execution
											// falls through to the next opcode.
											if (state.intResult == 0) {
												pc = 36;
												continue;
											}
											break step;
										}
									case -12:
										{
											state.argumentCount = 1;
											state.dispatch(2);
											state.dispatch(26);
											lastIntResult = state.intResult;
											break step;
										}
									case -11:
										{
											state.argumentCount = defaultArgumentCount;
											state.dispatch(11);
											break step;
										}
									case -10:
										{
											state.dispatch(9);
											// This is the method's only normal return; every other
											// exit is a throw.
											return state.objectValue;
										}
									case -9:
										pc = 1;
										continue;
									case -8:
										pc = 16;
										continue;
									case -7:
										{
											state.argumentCount = 1;
											state.dispatch(2);
											state.dispatch(3);
											result = ((SimulatedCotsComponent) state.objectValue).createHandler();
											break;
										}
									case -6:
										{
											state.argumentCount = 1;
											state.dispatch(2);
											state.dispatch(3);
											result = ((DaggerSimulatedCotsComponent.Builder) state.objectValue).build();
											break;
										}
									case -5:
										{
											// argumentCount 2 matches the two dispatch(3) reads
											// that follow: the first yields the builder, the
											// second the module argument.
											state.argumentCount = 2;
											state.dispatch(2);
											state.dispatch(3);
											DaggerSimulatedCotsComponent.Builder builder = (DaggerSimulatedCotsComponent.Builder) state.objectValue;
											state.dispatch(3);
											result = builder.module(state.objectValue);
											break;
										}
									case -4:
										{
											state.argumentCount = 1;
											state.dispatch(2);
											state.dispatch(3);
											Application application = (Application) state.objectValue;
											try {
												Object[] constructorArgs = {application};
												// The constructor is fetched from ReflectionCache by
												// a fixed key and loaded with an Application
												// parameter only on a miss. The key and load
												// arguments are opaque values that must stay exactly
												// as they are.
												Object cachedConstructor = ReflectionCache.lookup(426331056);
												if (cachedConstructor == null) {
													cachedConstructor = ReflectionCache.load(21 - ImageFormat.getBitsPerPixel(0),
															18585 - View.resolveSizeAndState(0, 0, 0),
															(char) (View.combineMeasuredStates(0, 0) + 21129),
															1247439690, false, null, new Class[]{Application.class});
												}
												result = ((Constructor) cachedConstructor).newInstance(constructorArgs);
												break;
											} catch (Throwable thrown) {
												// newInstance wraps constructor failures in
												// InvocationTargetException; rethrowing the cause
												// surfaces the constructor's own exception.
												Throwable cause = thrown.getCause();
												if (cause != null) {
													throw cause;
												}
												throw thrown;
											}
										}
									case -3:
										{
											state.argumentCount = 1;
											state.dispatch(2);
											state.dispatch(3);
											result = ((SimulatedCotsService) state.objectValue).getApplication();
											break;
										}
									case -2:
										result = DaggerSimulatedCotsComponent.builder();
										break;
									case -1:
										pc = 10;
										continue;
									default:
										break step;
								}
								// Only cases that break out of the switch reach here, where the
								// result is stored and dispatch(1) consumes it; cases that break
								// step skip storing.
								state.returnValue = result;
								state.dispatch(1);
							}
							pc = nextPc;
						} catch (Throwable thrown) {
							// Only failures with nextPc from 39 to 42, meaning pc 38 to 41, are
							// handled. For example, a failure at pc 40 gives nextPc 41; the
							// throwable is stored, dispatch(32) runs and execution resumes at 37.
							// A failure at pc 10 gives nextPc 11 and propagates.
							if (nextPc < 39 || nextPc > 42) {
								throw thrown;
							}
							state.returnValue = thrown;
							state.dispatch(32);
							pc = 37;
						}
					}
				}
			}
			// Reached only when reflective decoding fails. A wrapped cause, such as one from a
			// reflective invoke, is rethrown in place of the wrapper.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	static void initEncodedData() {
		encodedData = new byte[]{53, 37, -51, -57, 2, -7, -1, 3, -8, 6, -10, -1, 4, -9, -1, 5, -10, -1, 6, -11, -1, 7, -12, 7, -11, -1, 8, -13, -1, 9, -14, 8, -12, 9, -13, 10, -14, -1, 10, -15, 3, -3, -6, -1, 2, -3, -6, -1, 2, -2, -7, 3, -1, -8, 3, 0, -9, 3, 1, -10, 3, 2, -11, 3, 3, -12, 3, 4, -13, 3, 5, -14, 3, 6, -15, 4, -4, -6, 4, -3, -7, 4, -2, -8, 4, -1, -9, 4, 0, -10, 4, 1, -11, -1, 2, -1, -8, 8, -12, 4, 1, -11, -1, 2, 0, -9, -1, 2, 1, -10, -1, 2, 2, -11, -1, 2, 3, -12, 3, -3, -6, 4, 4, -14, 4, 5, -15, -1, 2, -3, -6, -1, 2, 4, -13, 5, -4, -7, -1, 2, 5, -14, 3, 5, -14, -1, 2, 5, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 31, -4, -11, 3, -9, -5, -6, -5, 9, -11, 19, -23, -53, 60, -13, 11, -9, -59, 25, 35, 4, -17, 0, -4, 11, -23, 9, 7, -18, -24, 21, 3, 4, -32, 9, 9, 7, -18};
		INDEX_BASE = 237;
	}

	/**
	 * The unchecked cast to T is erased, so any Throwable is thrown without a checked declaration.
	 * The RuntimeException return type lets callers write throw sneakyThrow(e).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
		throw (T) exception;
	}

	// Decodes length + 1 bytes as running sums of the deltas in encodedData.
	private static void decodeString(short startIndex, short offset, int length, Object[] outArray) {
		int value = 118 - offset;
		int index = startIndex + 4;
		byte[] data = encodedData;
		byte[] decoded = new byte[length + 1];
		int position;
		if (data == null) {
			position = 0;
			value = value + length + 2;
		} else {
			position = 0;
		}
		while (true) {
			index++;
			decoded[position] = (byte) value;
			if (position == length) {
				// The (byte[], int hibyte) constructor maps each byte to a char with a zero high
				// byte, so each char is the byte value masked with 0xff.
				outArray[0] = new String(decoded, 0);
				return;
			}
			byte delta = data[index];
			position++;
			value = value + delta + 2;
		}
	}
}
