/*
 * Custom frame layout that inflates a list layout into itself and shows selection items in a
 * vertical list. The adapter is created once in the constructor, and setItems and
 * setOnSelectionCallback only forward to it, so items and handler can be replaced at any time.
 */
package com.garvatro.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garvatro.databinding.ItemListBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemListView extends FrameLayout {
    @NotNull
    private final ItemListBinding binding;
    @NotNull
    private final ItemAdapter adapter;
    public ItemListView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ItemListBinding.inflate(LayoutInflater.from(context), this);

        adapter = new ItemAdapter();
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Stacking from the end fills a list shorter than the view from the bottom edge.
        linearLayoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        // A null item animator turns off change and move animations when the list is updated.
        binding.recyclerView.setItemAnimator(null);
    }

    public final void setItems(@NotNull List<? extends SelectionItem> items) {
        adapter.submitList(items);
    }

    public final void setOnSelectionCallback(@NotNull Function1<? super SelectionItem, Unit> onSelection) {
        adapter.setOnSelectionCallback(onSelection);
    }
}
