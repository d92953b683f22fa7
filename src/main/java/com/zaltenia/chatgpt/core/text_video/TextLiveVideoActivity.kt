/*
 * Hosts a tabbed pager whose toolbar title follows the selected page, with toolbar shortcuts to
 * the draft list and to MyVideoRecordActivity. The start tab arrives as an intent extra that
 * initIntentData reads into position. initResume applies it once, using the tab layout and pager
 * that initView connected through TextLiveVideoTabHelper. Activity results are passed on to the
 * attached fragments.
 */
package com.zaltenia.chatgpt.core.text_video

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.draft.DraftListActivity
import com.zaltenia.chatgpt.core.paint.paint.PaintViewModel
import com.zaltenia.chatgpt.core.text_video.tab.TextLiveVideoTabHelper
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivityTextLiveVideoBinding

class TextLiveVideoActivity: BaseMvvmActivity<ActivityTextLiveVideoBinding, PaintViewModel>(){

    companion object{

        private const val PAINT_POSITION = "PAINT_POSITION"

        @JvmStatic
        fun start(context: Activity, position: Int){
            context.startActivity(Intent(context,TextLiveVideoActivity::class.java)
                .putExtra(PAINT_POSITION,position))
        }

    }

    var position = 0

    /**
     * This flag is set the first time position is applied, so later resumes keep whatever tab the
     * user has chosen since.
     */
    var isRunSelect = false
    override fun initResume() {
        if (position != 0 && !isRunSelect){
            isRunSelect = true
            // The pager item is set one past the tab index, so position 1 moves the pager to item
            // 2 and selects tab 1.
            binding.viewPager.currentItem = position + 1
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
        }
    }

    override fun initIntentData() {
        position = intent.getIntExtra(PAINT_POSITION, 0)
    }

    override fun initView() {
        val tabHelper = TextLiveVideoTabHelper(this)
        val tabLayout = binding.tabLayout
        val viewPage2 = binding.viewPager
        tabHelper.init(tabLayout,viewPage2,object : TextLiveVideoTabHelper.Companion.OnViewPagePositionListener{
            override fun viewPage(position: Int) {
                // Only pages 0 and 1 set a title, so any other page keeps the previous one.
                when (position) {
                    0 -> {
                        binding.toolbar.tvToolbarTitle.text = "爆款推荐"
                    }
                    1 -> {
                        binding.toolbar.tvToolbarTitle.text = "导入文章"
                    }
                }
            }
        })
        // Sets the page 0 title up front, matching the listener's case 0.
        binding.toolbar.tvToolbarTitle.text = "爆款推荐"
        // The toolbar's score and record slots are reused as the draft-box and works buttons.
        binding.toolbar.tvToolbarScore.text = "草稿箱"
        binding.toolbar.tvToolbarRecord.text = "作品"
    }

    override fun initData() {

    }

    override fun initResponseListener() {
        super.initResponseListener()
    }

    override fun initListener() {
        binding.toolbar.tvToolbarScore.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                startActivity(DraftListActivity::class.java)
            }
        })
        binding.toolbar.tvToolbarRecord.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                startActivity(MyVideoRecordActivity::class.java)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments
        // Each result goes to every attached fragment, so each fragment must check requestCode
        // itself to ignore results meant for others.
        if (supportFragmentManager.fragments.size > 0){
            supportFragmentManager.fragments.forEach { fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_text_live_video
    }

}
