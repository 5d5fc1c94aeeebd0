package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pad the card holder signs on: it draws the strokes made by touch and gives them as JSON
 * (the pad's width and height, and each stroke's points as [x, y] pairs) for the payment's
 * signature. The listener hears of each finished stroke.
 */
public class SignatureView extends View {

    /** Told when the signature changes. */
    public interface ChangeListener {
        void onSignatureChanged();
    }

    private final List<List<float[]>> mStrokes = new ArrayList<>();
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChangeListener mListener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnChangeListener(ChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStrokes.add(new ArrayList<float[]>());
                mStrokes.get(mStrokes.size() - 1).add(new float[] {x, y});
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mStrokes.get(mStrokes.size() - 1).add(new float[] {x, y});
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onSignatureChanged();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /** The signature as JSON, or null while nothing is drawn (no stroke of two points or more). */
    public JSONObject toJson() {
        JSONArray strokes = new JSONArray();
        try {
            for (List<float[]> stroke : mStrokes) {
                if (stroke.size() < 2) {
                    continue;
                }
                JSONArray points = new JSONArray();
                for (float[] point : stroke) {
                    points.put(new JSONArray().put((double) point[0]).put((double) point[1]));
                }
                strokes.put(points);
            }
            if (strokes.length() == 0) {
                return null;
            }
            return new JSONObject().put("width", getWidth()).put("height", getHeight()).put("strokes", strokes);
        } catch (JSONException e) {
            return null;
        }
    }
}
