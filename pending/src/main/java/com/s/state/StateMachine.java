/*
 * Moves a billing request through a set of states. States are registered by id, allowed moves go
 * into a TransitionTable, and each incoming message goes to the handler that the active state
 * holds for its type. The initialState field holds the active state: the first added state takes
 * it, transitionTo replaces it between exiting the old state and entering the new one, and
 * getState returns it. Handler failures go to onError, which sends the listener an error message
 * with the same routing and type. Setup calls return this so they can be chained.
 */
package com.s.state;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.DecodeCursor;
import com.s.error.InvalidStateException;
import com.s.factory.TrackerFactory;
import com.s.handler.MessageHandler;
import com.s.ids.StateId;
import com.s.message.ErrorPayload;
import com.s.message.Message;
import com.s.message.MessageBuilder;
import com.s.reflect.MethodResolver;
import com.s.routing.BillingRequest;
import com.s.tracking.Tracker;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class StateMachine implements BillingContext {
  /**
   * XORed with a fixed constant in decodeString to form the mask applied to each decoded value.
   */
  private static long xorKey = -4599576068162909394L;

  private BillingRequest request;

  /**
   * Holds the active state despite its name; the first addState sets it and each allowed
   * transition replaces it.
   */
  private State initialState;

  /**
   * Set only by the first addDefaultState call; reset moves back to this state.
   */
  private State currentState;

  private Map<StateId, State> states;

  private StateId id;

  private TransitionTable transitions;

  private MessageHandler listener;

  /**
   * Field initializers run before the constructor body, so the factory receives this while
   * request, states and transitions are still null.
   */
  private Tracker tracker = TrackerFactory.create(this);

  public StateMachine ( BillingRequest request, StateId state ) {
    this.request = request;
    this.states  = new HashMap<StateId, State>();

    this.id   = state;
    this.transitions      = new TransitionTable();
  }


  @Override
  public BillingContext addState ( State state ) {
    // Only the first state added becomes the starting state; later calls just register theirs.
    if ( initialState == null )
      initialState = state;

    // Keyed by StateId, whose equality uses only the numeric id, so a second state with the same
    // number replaces the first in the map.
    states.put ( state.id, state );
    String stateName = state.id.name;
    String initialName = initialState.id.name;

    return this;
  }

  @Override
  public BillingContext addDefaultState ( State state ) {
    // Only the first call has any effect; later default states are neither stored nor registered.
    // If no state was added yet, the addState call also makes this one the starting state.
    if ( currentState == null ) {
      currentState = state;
      this.addState ( state );
    }

    return this;
  }

  @Override
  public BillingContext reset () {
    // Does nothing when no default state was set or the active state already has the default's id;
    // otherwise the move must be allowed in the table, or transitionTo throws.
    if (currentState != null && !initialState.id.equals( currentState.id ))
      transitionTo( currentState.id );

    return this;
  }

  @Override
  public BillingContext allowTransition( StateId from, StateId to ) {
    this.transitions.allow( from, to );
    return this;
  }

  @Override
  public void transitionTo( StateId state ) {

    // The target must have been registered with addState, because next.id is read before the
    // allowed check.
    State next     = states.get ( state );
    String idName = id.name;
    State previous = initialState;
    String previousName = previous.id.name;
    String nextName = next.id.name;

    // Checks the pair of active id and requested id. exit runs on the old state before the field
    // changes and enter runs on the new one after, so code in enter sees the new state through
    // getState.
    if ( this.transitions.isAllowed ( previous.id, state ) ) {

      // old state terminate
      previous.exit(request, this);
      initialState = next;

      // new state
      next.enter(request, this);
    } else {
      throw
        new SecurityException ( "Security Incident : State transition is not allowed" );
    }
  }

  @Override
  public void handleMessage ( Message message ) {
    String idName = id.name;

    try {
      State state = initialState;
      BillingRequest request = this.request;
      Tracker stateTracker = state.tracker;

      // A message type with no handler in the active state raises InvalidStateException, which the
      // catch below handles like any handler failure.
      if ( ! state.handlers.containsKey( message.type() ) ) {
        throw new InvalidStateException ( "Security Incident : Message is not expected in this state." );
      }

      state.handlers.get ( message.type() )
              .handle( message, request, this );

    } catch ( Exception e ) {
      // Exceptions reach onError only when a listener is set; otherwise they stop here with no
      // further effect.
      if ( listener != null )
        onError( message, e );
    }
  }

  @Override
  public State getState () {
    return initialState;
  }
  
  @Override
  public BillingContext setListener(MessageHandler listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public void onError(Message message, Exception e ) {
    try {
      String stateName = initialState.id.name;
      String typeName = message.type().name;
      String originName = message.origin().name;
      String destinationName = message.destination().name;

      try {
        Object[] methodName = new Object[1];
        // The name of a no-argument Throwable method comes from decodeString, and that method is
        // invoked on e before the listener is told.
        decodeString ( 2938 - android.os.Process.getGidForName(""), "", methodName );
        Throwable.class.getMethod ( (String) methodName[0] ).invoke ( e );
      } catch ( Throwable error ) {
        Throwable cause = error.getCause();
        if ( cause != null )
          throw cause;
        throw error;
      }

      if ( listener != null ) {
        // The error message copies origin, destination and type from the failed message and
        // carries the exception inside an ErrorPayload.
        MessageBuilder builder = new MessageBuilder ( );
        builder.origin      = message.origin();
        builder.destination = message.destination();
        builder.payload     = new ErrorPayload ( e );
        builder.type        = message.type();

        listener.handle(builder.build(), request, this);
      }
    } catch ( Throwable thrown ) {
      throw rethrow ( thrown );
    }
  }

  @Override
  public BillingContext allowTwoWayTransition( StateId from, StateId to) {
    // Adds one entry per direction, where allowTransition adds only the first.
    transitions.allow( from, to );
    transitions.allow( to, from );

    return this;
  }

  // Decodes an obfuscated string and stores the result in out[0].
  private static void decodeString ( int key, String encoded, Object[] out ) {
    try {
      char[] chars = encoded != null ? encoded.toCharArray() : null;
      DecodeCursor cursor = new DecodeCursor();
      cursor.key = key;
      // encoded must not be null, because its length is read here.
      int length = chars.length;
      long[] values = new long[length];
      cursor.index = 0;

      // First pass: each char goes with the cursor to a resolved method that returns a long, which
      // is masked and stored; only the second call in this loop advances cursor.index.
      while ( cursor.index < chars.length ) {
        int position = cursor.index;
        char c = chars[position];
        long value;
        try {
          Object[] args = new Object[3];
          args[2] = cursor;
          args[1] = cursor;
          args[0] = (int) c;
          Object method = MethodResolver.lookup(302090867);
          if ( method == null ) {
            char c1 = (char) View.getDefaultSize(0, 0);
            float pointLength = PointF.length(0.0F, 0.0F);
            method = MethodResolver.resolve(c1, 19 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 56049, 180783628, false, "",
                    new Class[]{int.class, Object.class, Object.class});
          }
          value = (Long) ((Method) method).invoke(null, args);
        } catch ( Throwable error ) {
          Throwable cause = error.getCause();
          if ( cause != null )
            throw cause;
          throw error;
        }

        // The mask is xorKey XORed with a constant, so both must stay unchanged for the same input
        // to give the same output.
        values[position] = value ^ (xorKey ^ 0x8a0994e3b482f4d3L);

        try {
          Object[] args = new Object[2];
          args[1] = cursor;
          args[0] = cursor;
          Object method = MethodResolver.lookup(186457092);
          if ( method == null ) {
            char c1 = (char) View.resolveSizeAndState(0, 0, 0);
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            long threadTime = SystemClock.currentThreadTimeMillis();
            method = MethodResolver.resolve(c1,
                    35 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                    61991 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                    333061243, false, "", new Class[]{Object.class, Object.class});
          }
          ((Method) method).invoke(null, args);
        } catch ( Throwable error ) {
          Throwable cause = error.getCause();
          if ( cause != null )
            throw cause;
          throw error;
        }
      }

      char[] decoded = new char[length];
      cursor.index = 0;

      while ( cursor.index < chars.length ) {
        int position = cursor.index;
        // Second pass: each stored value keeps only its low 16 bits as the output char, and the
        // same advancing method moves cursor.index.
        decoded[position] = (char) (int) values[position];
        try {
          Object[] args = new Object[2];
          args[1] = cursor;
          args[0] = cursor;
          Object method = MethodResolver.lookup(186457092);
          if ( method == null ) {
            method = MethodResolver.resolve((char) KeyEvent.keyCodeFromString(""),
                    35 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 61990 - Color.green(0),
                    333061243, false, "", new Class[]{Object.class, Object.class});
          }
          ((Method) method).invoke(null, args);
        } catch ( Throwable error ) {
          Throwable cause = error.getCause();
          if ( cause != null )
            throw cause;
          throw error;
        }
      }

      out[0] = new String(decoded);
    } catch ( Throwable thrown ) {
      throw rethrow ( thrown );
    }
  }

  // Throws any Throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow ( Throwable thrown ) throws T {
    // Lets checked exceptions leave undeclared; callers write throw rethrow(x) so the compiler
    // sees that path end.
    throw (T) thrown;
  }

}
