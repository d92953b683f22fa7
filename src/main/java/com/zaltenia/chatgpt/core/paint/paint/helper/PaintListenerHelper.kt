/*
 * Routes all input on the paint screen to PaintActivity: button clicks, taps in the style, size
 * and example lists, and the similarity seek bar. The constructor registers this one object on
 * each of those views and adapters, so creating it once wires the whole screen. Most handlers only
 * change activity state, such as paint type, paint way, selected positions, similarity or prompt
 * text, and let the activity or the adapters redraw. The confirm button reads that state and sends
 * either a text request or an image request through the activity's viewModel.
 */
package com.zaltenia.chatgpt.core.paint.paint.helper

import android.view.View
import android.widget.SeekBar
import com.zaltenia.chatgpt.core.paint.bean.PaintSizeBean
import com.zaltenia.chatgpt.core.paint.bean.PaintStyleBean
import com.zaltenia.chatgpt.core.paint.paint.PaintActivity
import com.zaltenia.chatgpt.core.paint.paint.PaintDescActivity
import com.zaltenia.chatgpt.core.paint.paint.PaintRecordActivity
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintExampleAdapter
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintSizeAdapter
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintStyleAdapter
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.widget.OnFastClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sw.basiclib.cache.user.SpUser
import sw.app.R

class PaintListenerHelper(var activity: PaintActivity) :
    OnFastClickListener(),
    OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Uses binding, adapterStyle, adapterSize and adapterExample from the activity directly, so
     * all four must already exist when this helper is built.
     */
    init {
        activity.binding.tvCharacterToPaint.setOnClickListener(this)
        activity.binding.tvPictureToPaint.setOnClickListener(this)
        activity.binding.tvCharacterToPaintDiscBuild.setOnClickListener(this)
        activity.binding.tvPaintFreeTourist.setOnClickListener(this)
        activity.binding.tvPaintFreeVip.setOnClickListener(this)
        activity.binding.tvDelete.setOnClickListener(this)
        activity.binding.toolbar.tvRight.setOnClickListener(this)
        activity.binding.tvPaintConfirm.setOnClickListener(this)
        activity.binding.clUpload.setOnClickListener(this)
        activity.binding.tvReloadImg.setOnClickListener(this)
        activity.adapterStyle.setOnItemClickListener(this)
        activity.adapterSize.setOnItemClickListener(this)
        activity.adapterExample.setOnItemClickListener(this)
        activity.binding.sbSimilarity.setOnSeekBarChangeListener(this)
    }


    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_character_to_paint -> {
                // Tapping the tab that is already selected does nothing. initPaintType runs only
                // when switching between text mode (0) and picture mode (1).
                if (!activity.binding.tvCharacterToPaint.isSelected) {
                    activity.initPaintType(0)
                }
            }

            R.id.tv_picture_to_paint -> {
                if (!activity.binding.tvPictureToPaint.isSelected) {
                    activity.initPaintType(1)
                }
            }

            R.id.tv_character_to_paint_disc_build -> {
                activity.startActivity(PaintDescActivity::class.java)
            }

            // Clears the prompt and refills the example list from exampleBeanList, which brings
            // back examples removed by earlier taps.
            R.id.tv_delete -> {
                activity.binding.etCharacterToPaintDesc.setText("")
                activity.adapterExample.setList(activity.exampleBeanList)
            }

            R.id.tv_paint_free_tourist -> {
                // This button sets paintWay to false and the next one sets it to true. In both
                // cases initPaintWay then applies the flag.
                activity.paintWay = false
                activity.initPaintWay()
            }

            R.id.tv_paint_free_vip -> {
                activity.paintWay = true
                activity.initPaintWay()
            }

            R.id.tv_right -> {
                activity.startActivity(PaintRecordActivity::class.java)
            }

            R.id.tv_paint_confirm -> {
                // A user of type 3 is sent to LoginActivity with 1 instead of painting. Other
                // users go on only when activity.checkDate() returns true.
                if (SpUser.getUserInfo().type != 3) {
                    //非游客
                    if (activity.checkDate()) {
                        // If the text tab is selected, getPaintSend sends the typed content.
                        // Otherwise tencentImgToTmg sends uploadImgUrl together with similarity
                        // divided by 100; for example, 65 becomes 0.65.
                        if (activity.binding.tvCharacterToPaint.isSelected) {
                            //文字
                            activity.viewModel.getPaintSend(
                                activity.content,
                                activity.resolution,
                                activity.style
                            )
                        } else {
                            //图片
                            activity.viewModel.tencentImgToTmg(
                                activity.uploadImgUrl,
                                activity.resolution,
                                activity.style,
                                activity.similarity / 100f
                            )
                        }

                    }

                } else {
                    //游客
                    LoginActivity.start(activity, 1)
                }
            }

            // The upload area and the reload button both open the same gallery picker.
            R.id.cl_upload -> {
                activity.pickFromGallery()
            }

            R.id.tv_reload_img -> {
                activity.pickFromGallery()
            }

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter's exact class chooses the branch, so a subclass of any of these adapters
        // would match none of them. A lastStylePosition of -1 means nothing has been picked yet.
        // The first tap sets isTouch on every item, so unpicked rows fade, and then selects the
        // tapped item.
        if (adapter.javaClass == PaintStyleAdapter::class.java) {
            //风格
            if (activity.lastStylePosition == -1) {
                //第一次选中
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as PaintStyleBean.Item).isTouch = true
                }
                (adapter.data[position] as PaintStyleBean.Item).isSelect = true
                activity.adapterStyle.notifyDataSetChanged()
                activity.lastStylePosition = position
            } else {
                // Later taps move isSelect from the old position to the new one, and tapping the
                // current pick changes nothing, so a pick cannot be cleared. For example, a first
                // tap at 2 selects item 2; a tap at 0 then clears 2 and selects 0.
                if (position != activity.lastStylePosition) {
                    (adapter.data[activity.lastStylePosition] as PaintStyleBean.Item).isSelect =
                        false
                    (adapter.data[position] as PaintStyleBean.Item).isSelect = true
                    activity.adapterStyle.notifyDataSetChanged()
                    activity.lastStylePosition = position
                }
            }
        } else if (adapter.javaClass == PaintSizeAdapter::class.java) {
            //尺寸
            if (activity.lastSizePosition == -1) {
                //第一次选中
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as PaintSizeBean).isTouch = true
                }
                (adapter.data[position] as PaintSizeBean).isSelect = true
                activity.adapterSize.notifyDataSetChanged()
                activity.lastSizePosition = position
            } else {
                // Size selection follows the same first-tap and later-tap rules as style
                // selection, tracked in lastSizePosition.
                if (position != activity.lastSizePosition) {
                    (adapter.data[activity.lastSizePosition] as PaintSizeBean).isSelect = false
                    (adapter.data[position] as PaintSizeBean).isSelect = true
                    activity.adapterSize.notifyDataSetChanged()
                    activity.lastSizePosition = position
                }
            }
        } else if (adapter.javaClass == PaintExampleAdapter::class.java) {
            //示例
            if (activity.binding.etCharacterToPaintDesc.text.isNotEmpty()) {
                // Appends the tapped example after a comma, or uses it alone when the prompt is
                // empty. For example, the prompt "cat" plus the example "sunset" becomes
                // "cat,sunset". The text comes from the item's toString through the string
                // template.
                activity.binding.etCharacterToPaintDesc.setText(
                    "${activity.binding.etCharacterToPaintDesc.text},${adapter.data[position]}"
                )
            } else {
                activity.binding.etCharacterToPaintDesc.setText("${adapter.data[position]}")
            }

            // Removing the used example from the adapter data stops it from being added twice.
            // tv_delete restores the full list.
            adapter.data.removeAt(position)
            activity.adapterExample.notifyDataSetChanged()
        }
    }

    /**
     * 相似度
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Every change, whether made by the user or by code, is copied to the label and to
        // activity.similarity, which the confirm button reads.
        activity.binding.tvSimilarity.text = "$progress"
        activity.similarity = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
