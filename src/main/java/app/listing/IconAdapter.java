/*
 * Shows selectable icon choices in a RecyclerView, each drawn on a card whose background marks the
 * currently selected icon. Icons are held as integer values, and CategoryIcons turns each value
 * into the drawable to show. A tap on a card reports the holder's adapter position to
 * OnIconSelectedListener. The adapter leaves selectedIcon unchanged, so the receiver decides the
 * new selection and triggers a rebind.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.myforest.R;

import app.icons.CategoryIcons;
import androidx.core.content.ContextCompat;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class IconAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final IconAdapter.OnIconSelectedListener callback;
   /**
    * Holds an icon value, not a position, and is compared against the entries of icons during
    * binding.
    */
   public int selectedIcon;
   public final List<Integer> icons;

   public IconAdapter(Context context, IconAdapter.OnIconSelectedListener callback, List<Integer> icons) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.context = context;
      this.callback = callback;
      this.icons = icons;
      // The selection defaults to the first icon, so an empty icons list throws
      // IndexOutOfBoundsException here.
      this.selectedIcon = ((Number)this.icons.get(0)).intValue();
   }

   @Override
   public int getItemCount() {
      return this.icons.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_icon, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…item_icon, parent, false)");
      return new IconAdapter.IconViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      IconViewHolder holder = (IconViewHolder) viewHolder;
      int icon = ((Number)this.icons.get(position)).intValue();
      CardView card;
      Context colorContext;
      int colorRes;
      // The selected icon gets a lighter card background
      if (this.selectedIcon == icon) {
         card = holder.cardView;
         colorContext = this.context;
         colorRes = R.color.primary_super_light;
      } else {
         card = holder.cardView;
         colorContext = this.context;
         colorRes = R.color.primary_bg;
      }

      card.setCardBackgroundColor(ContextCompat.getColor(colorContext, colorRes));
      // The stored value goes through CategoryIcons.getCategoryIcon to obtain the drawable
      // resource that is loaded.
      holder.iconView.setImageDrawable(ContextCompat.getDrawable(this.context, CategoryIcons.instance.getCategoryIcon(icon)));
   }

   public final class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final CardView cardView;
      public final ImageView iconView;

      @Override
      public void onClick(View clicked) {
         // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no longer
         // bound, so a late click can report -1.
         IconAdapter.this.callback.onIconSelected(this.getAdapterPosition());
      }

      public IconViewHolder(View view) {
         super(view);
         View child = view.findViewById(R.id.item_icon_icon);
         Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.item_icon_icon)");
         this.iconView = (ImageView)child;
         child = view.findViewById(R.id.item_icon_layout);
         Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.item_icon_layout)");
         this.cardView = (CardView)child;
         // The whole card, not just the image, is the touch target.
         this.cardView.setOnClickListener(this);
      }
   }

   /**
    * Receives the clicked position. Mapping it back to icons.get(position) and updating
    * selectedIcon are left to the implementer.
    */
   public interface OnIconSelectedListener {
      void onIconSelected(int position);
   }
}
