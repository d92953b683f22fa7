/*
 * Shows the chat history; each row holds an AI block, a user block and a notice line, and only one
 * of them is visible. The full bind hands AI and user rows to their item helpers with the row
 * position and the click listener, which must be set before any row binds. The payload bind only
 * refreshes the speech animation, and UpFetchModule fetches older items at the top.
 */
package com.zaltenia.chatgpt.core.main.chat.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.advertisement.config.AdConfig
import io.noties.markwon.Markwon
import sw.app.R

class ChatAdapter(
	var mContext: Context, var showMarkDown: Boolean
) : BaseQuickAdapter<ChatAIInfoBean, BaseViewHolder>(R.layout.item_chat_main, null), UpFetchModule {
	var listener: PopItemClickListener? = null

	/**
	 * Built once and shared by every AI row's helper.
	 */
	private val markDown: Markwon = Markwon.builder(mContext)
		.build()

	init {
		addChildClickViewIds(R.id.svga_ai_speech, R.id.cl_lock, R.id.tv_satisfaction, R.id.cl_ai_content)
	}

	override fun convert(holder: BaseViewHolder, item: ChatAIInfoBean) {
		val include_ai = holder.getView<ViewGroup>(R.id.include_ai)
		val include_user = holder.getView<ViewGroup>(R.id.include_user)
		val tv_red_paper_info = holder.getView<TextView>(R.id.tv_red_paper_info)
		if (item.isAi) {
			include_ai.visibility = View.VISIBLE
			include_user.visibility = View.GONE
			tv_red_paper_info.visibility = View.GONE
			ChatAiItemHelper(mContext, include_ai, getItemPosition(item), markDown).getChatItemView(
				item, showMarkDown, listener!!
			)
		} else {
			// A claimed red-packet entry shows only its content in the notice line, hiding both
			// chat blocks.
			if (item.question == "红包领取" && item.content.contains("已领取")) {
				include_ai.visibility = View.GONE
				include_user.visibility = View.GONE
				tv_red_paper_info.visibility = View.VISIBLE
				tv_red_paper_info.text = item.content
			} else {
				include_ai.visibility = View.GONE
				include_user.visibility = View.VISIBLE
				tv_red_paper_info.visibility = View.GONE
				ChatUserItemHelper(mContext, include_user, getItemPosition(item)).getChatItemView(item, listener!!)
			}
		}
	}

	override fun convert(
		holder: BaseViewHolder, item: ChatAIInfoBean, payloads:
		List<Any>
	) {
		super.convert(holder, item, payloads)
		if (payloads.isNotEmpty()) {
			val view = holder.getView<ViewGroup>(R.id.include_ai)
			// The first payload is read as a view id; ids other than the speech animation are
			// ignored.
			when (payloads[0] as Int) {
				R.id.svga_ai_speech -> {
					SVGAParser(context).decodeFromAssets("ai_speak.svga", object : SVGAParser.ParseCompletion {
						override fun onComplete(videoItem: SVGAVideoEntity) {
							view.findViewById<SVGAImageView>(R.id.svga_ai_speech).setVideoItem(videoItem)
							view.findViewById<SVGAImageView>(R.id.svga_ai_speech).loops = 0
							// Plays from frame 10 while speaking, otherwise pauses there; loops =
							// 0 repeats without end.
							view.findViewById<SVGAImageView>(R.id.svga_ai_speech).stepToFrame(10, item.speaking)
						}

						override fun onError() {

						}
					})
					if (item.speaking) {
						view.findViewById<SVGAImageView>(R.id.svga_ai_speech).visibility = View.VISIBLE
					} else {
						// When not speaking, the icon stays visible only if AdConfig.OPEN_SPEECH
						// is set; INVISIBLE keeps its layout space.
						if (AdConfig.OPEN_SPEECH) {
							view.findViewById<SVGAImageView>(R.id.svga_ai_speech).visibility = View.VISIBLE
						} else {
							view.findViewById<SVGAImageView>(R.id.svga_ai_speech).visibility = View.INVISIBLE
						}

					}
				}
			}
		}

	}

	/**
	 * Each data row gets its own type equal to its data index, so RecyclerView never reuses one
	 * row's holder for another; with a header, position 0 maps to HEADER_VIEW and position 3 to 2.
	 */
	override fun getItemViewType(position: Int): Int {
		var pos = position
		val hasHeaderLayout = hasHeaderLayout()
		if (hasHeaderLayout && pos == 0) {
			pos = HEADER_VIEW
		} else {
			if (hasHeaderLayout) {
				pos--
			}
		}
		return pos;
	}

	fun setOnPopItemClickListener(listener: PopItemClickListener) {
		this.listener = listener
	}

	interface PopItemClickListener {
		fun copy(content: String)
		fun speak(position: Int, content: String)
		fun collect(position: Int)
		fun askAgain(position: Int)
		fun share(position: Int)
	}
}
