/*
 * Lists voice styles as tiles, with at most one selected, tracked in selectItemData and matched by
 * item id. A tap is accepted only after setAddress has stored a non-empty string. It then records
 * the item, reports its position to the listener set by setOnItemClickListener, and rebinds every
 * row so the highlight moves. The selected row plays a looping animation decoded from the asset
 * play.svga when its item isSpeak(); all other rows hide it.
 */
package com.zaltenia.chatgpt.core.portrait.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenia.chatgpt.util.sound.SoundBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sw.toast.ToastUtil;

import java.util.ArrayList;

import sw.app.R;

public class SoundAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SoundBean.Item> dataList;
    private SoundBean.Item selectItemData;
    private ItemClickListener listener;
    private String address;

    public SoundAdapter(Context context, ArrayList<SoundBean.Item> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sound, parent, false);
        return new SoundAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions outside the list bind nothing, so such a row keeps whatever a recycled holder
        // last showed.
        if (dataList != null && dataList.size() > 0 && position < dataList.size()) {
            SoundBean.Item item = dataList.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvName.setText(item.getStyle());

            holder.clSoundMain.setOnClickListener(v -> {
                // Without a stored address, the selection stays unchanged and a prompt toast is
                // shown instead. The listener must be set before any tap can be accepted.
                if (!TextUtils.isEmpty(address)) {
                    selectItemData = item;
                    listener.onClick(position);
                    // A full refresh lets the previously selected row rebind as well and lose its
                    // highlight.
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show("请先输入TA对您的称呼");
                }
            });

            // Items are compared by id, so an item passed to setSelectItemData from another list
            // still highlights the row with the same id.
            if (selectItemData != null && item.getId() == selectItemData.getId()) {
                holder.clSoundMain.setSelected(true);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.white));

                if (item.isSpeak()) {
                    holder.svgaSpeech.setVisibility(View.VISIBLE);

                    // A new parser decodes the asset on each bind of this row. The completion
                    // callback then plays the animation starting from frame 0.
                    SVGAParser parser = new SVGAParser(context);
                    parser.decodeFromAssets("play.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity entity) {
                            holder.svgaSpeech.setVideoItem(entity);
                            holder.svgaSpeech.setLoops(-1);
                            holder.svgaSpeech.stepToFrame(0, true);
                        }

                        @Override
                        public void onError() {

                        }
                    }, files -> {

                    });
                } else {
                    holder.svgaSpeech.setVisibility(View.GONE);
                }
            } else {
                // Every state is reset here because holders are reused across positions.
                holder.clSoundMain.setSelected(false);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.white_99ffffff));
                holder.svgaSpeech.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type.
        return super.getItemViewType(position);
    }

    public SoundBean.Item getSelectItemData() {
        return selectItemData;
    }

    public void setSelectItemData(SoundBean.Item selectItemData) {
        this.selectItemData = selectItemData;
    }

    /**
     * Like setSelectItemData, this changes no views; the caller has to refresh the adapter for the
     * highlight to change.
     */
    public void resetItem() {
        this.selectItemData = null;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clSoundMain;
        private TextView tvName;
        private SVGAImageView svgaSpeech;

        public ViewHolder(View itemView) {
            super(itemView);
            clSoundMain = itemView.findViewById(R.id.cl_sound_main);
            tvName = itemView.findViewById(R.id.tv_sound_name);
            svgaSpeech = itemView.findViewById(R.id.svga_speech);
        }
    }
}
