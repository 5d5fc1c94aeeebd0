/*
 * Feeds a RecyclerView a list made of one fixed header row, one row per ReaderInfo, and one
 * trailing button row. getItemViewType maps each position to a row type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills reader rows from readersInfo
 * shifted by one and wires the button to the constructor's callback. Each ReaderInfo carries its
 * own click callback and display resources. A reader row switches between a connection-type label
 * and a detected-readers label with an optional animated icon.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.ui.R$id;
import com.torlatro.sdk.feature.cardreader.ui.R$layout;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Lists the available reader models between a header row and a "buy reader" button row.
 */
public final class AvailableModelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public final Function0<Unit> onBuyReaderClick;
    /**
     * Starts as an empty list, so a new adapter shows just the header and button rows. The count,
     * type and bind methods all read this field directly, so each call sees whichever list is
     * assigned at that moment.
     */
    public List<ReaderInfo> readersInfo;

    public AvailableModelsAdapter(LayoutInflater inflater, Function0<Unit> onBuyReaderClick) {
        this.inflater = inflater;
        this.onBuyReaderClick = onBuyReaderClick;
        this.readersInfo = CollectionsKt.emptyList();
    }

    /**
     * Row model for one reader. The int fields are passed straight to setImageResource and
     * setText(int), so they are resource ids. A null detectedReaders selects the connection-type
     * display in ReaderViewHolder.bind.
     */
    public static final class ReaderInfo {
        private final int connectionTypeName;
        private final String detectedReaders;
        private final AnimatedVectorDrawableCompat detectedReadersDrawable;
        private final Function1<ReaderModel, Unit> onClick;
        private final int readerImage;
        private final ReaderModel readerModel;
        private final int readerModelName;

        public ReaderInfo(ReaderModel readerModel, Function1<ReaderModel, Unit> onClick, int readerImage, int readerModelName, int connectionTypeName, String detectedReaders, AnimatedVectorDrawableCompat detectedReadersDrawable) {
            this.readerModel = readerModel;
            this.onClick = onClick;
            this.readerImage = readerImage;
            this.readerModelName = readerModelName;
            this.connectionTypeName = connectionTypeName;
            this.detectedReaders = detectedReaders;
            this.detectedReadersDrawable = detectedReadersDrawable;
        }

        public final ReaderModel getReaderModel() {
            return this.readerModel;
        }

        public final Function1<ReaderModel, Unit> getOnClick() {
            return this.onClick;
        }

        public final int getReaderImage() {
            return this.readerImage;
        }

        public final int getReaderModelName() {
            return this.readerModelName;
        }

        public final int getConnectionTypeName() {
            return this.connectionTypeName;
        }

        public final String getDetectedReaders() {
            return this.detectedReaders;
        }

        public final AnimatedVectorDrawableCompat getDetectedReadersDrawable() {
            return this.detectedReadersDrawable;
        }
    }

    /** One header row and one button row around the reader rows. */
    @Override
    public int getItemCount() {
        return this.readersInfo.size() + 2;
    }

    @Override
    public int getItemViewType(int i) {
        if (i == 0) {
            return 0;
        }
        // With three readers the count is 5: position 0 is the header (type 0), position 4 equals
        // size + 1 and is the button (type 1), and positions 1 to 3 are readers (type 2).
        return i == this.readersInfo.size() + 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Reader rows read index i - 1 because the header occupies position 0, so position 1 binds
        // readersInfo[0]. Header holders carry no data and fall through both branches.
        if (viewHolder instanceof ReaderViewHolder) {
            ((ReaderViewHolder) viewHolder).bind(this.readersInfo.get(i - 1));
        } else if (viewHolder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) viewHolder).bind(this.onBuyReaderClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // getItemViewType only returns 0, 1 or 2, so the AssertionError marks a type it never
        // produces. Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        if (i == 0) {
            View inflate = this.inflater.inflate(R$layout.pairing_fragment_available_models_item_header, viewGroup, false);
            return new HeaderViewHolder(inflate);
        } else if (i == 1) {
            View inflate2 = this.inflater.inflate(R$layout.pairing_fragment_available_models_item_buy_button, viewGroup, false);
            return new ButtonViewHolder(inflate2);
        } else if (i == 2) {
            View inflate3 = this.inflater.inflate(R$layout.pairing_fragment_available_models_item, viewGroup, false);
            return new ReaderViewHolder(inflate3);
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Looks up the four row views once at creation, so bind can reuse them each time the holder is
     * recycled for another reader.
     */
    public static final class ReaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView connectionTypeName;
        public final TextView readerDetected;
        public final ImageView readerImage;
        public final TextView readerModelName;

        public ReaderViewHolder(View view) {
            super(view);
            this.readerImage = (ImageView) view.findViewById(R$id.pairing_available_models_item_reader_image);
            this.readerModelName = (TextView) view.findViewById(R$id.pairing_available_models_item_reader_model_name);
            this.connectionTypeName = (TextView) view.findViewById(R$id.pairing_available_models_item_connection_type_name);
            this.readerDetected = (TextView) view.findViewById(R$id.pairing_available_models_item_reader_detected);
        }

        public final void bind(final ReaderInfo readerInfo) {
            // The listener is replaced on every bind, so a recycled row reports the ReaderModel of
            // the item it now shows rather than one it showed before.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AvailableModelsAdapter.ReaderViewHolder.bind$lambda$0(readerInfo, view);
                }
            });
            this.readerImage.setImageResource(readerInfo.getReaderImage());
            this.readerModelName.setText(readerInfo.getReaderModelName());
            this.connectionTypeName.setText(readerInfo.getConnectionTypeName());
            // Visibility 0 and 4 are VISIBLE and INVISIBLE. INVISIBLE keeps the hidden label's
            // space, so the two labels swap places without the row changing size.
            if (readerInfo.getDetectedReaders() != null) {
                this.readerDetected.setText(readerInfo.getDetectedReaders());
                this.readerDetected.setVisibility(0);
                this.connectionTypeName.setVisibility(4);
                // Passing a null drawable here clears the start icon.
                this.readerDetected.setCompoundDrawablesWithIntrinsicBounds(readerInfo.getDetectedReadersDrawable(), null, null, null);
                AnimatedVectorDrawableCompat detectedReadersDrawable = readerInfo.getDetectedReadersDrawable();
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat = null;
                if (detectedReadersDrawable != null) {
                    // Only start the animation when it is not already running
                    if (!detectedReadersDrawable.isRunning()) {
                        animatedVectorDrawableCompat = detectedReadersDrawable;
                    }
                    if (animatedVectorDrawableCompat != null) {
                        animatedVectorDrawableCompat.start();
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached only when detectedReaders is null. The connection-type label shows and the
            // detected label is hidden; its earlier text and icon stay set but cannot be seen.
            this.readerDetected.setVisibility(4);
            this.connectionTypeName.setVisibility(0);
        }

        /**
         * Passes the row's own ReaderModel to its callback, so a single callback shared by many
         * rows can tell them apart.
         */
        public static final void bind$lambda$0(ReaderInfo readerInfo, View view) {
            readerInfo.getOnClick().invoke(readerInfo.getReaderModel());
        }
    }

    public static final class ButtonViewHolder extends RecyclerView.ViewHolder {
        public final Button button;

        public ButtonViewHolder(View view) {
            super(view);
            this.button = (Button) view.findViewById(R$id.pairing_available_reader_buy_reader_button);
        }

        /**
         * Sets the listener on the button view rather than the whole row, replacing any earlier
         * one on each bind.
         */
        public final void bind(final Function0<Unit> onClick) {
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AvailableModelsAdapter.ButtonViewHolder.bind$lambda$0(onClick, view);
                }
            });
        }

        public static final void bind$lambda$0(Function0 onClick, View view) {
            onClick.invoke();
        }
    }

    /**
     * Header row with no bound data; onBindViewHolder skips it.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
