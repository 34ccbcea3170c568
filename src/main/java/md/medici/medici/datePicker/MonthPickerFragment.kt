package md.medici.medici.datePicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import java.time.YearMonth
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentMonthPickerBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.MonthSelectionListener
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled

class MonthPickerFragment : MediciFragment<FragmentMonthPickerBinding, MonthPickerViewModel>(
    MonthPickerViewModel::class.java, FragmentMonthPickerBinding::inflate
), Titled, ClosableFragment, MonthSelectionListener {

    override val title: Title.Resource = Title.Resource(R.string.consult_months)

    private val start by lazy {
        arguments?.getSerializable("YearMonth") as? YearMonth ?: YearMonth.now()
    }

    private val adapter = MonthAdapter()

    override fun initView() {
        binding.recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.update(MonthPickerAdapterModel(start, selectionListener = this))
    }

    override fun onMonthSelected(month: YearMonth) {
        lifecycleActivity?.run {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("YearMonth", month)
            })
            finish()
        }
    }

    companion object {
        fun newInstance(month: YearMonth?) = MonthPickerFragment().apply {
            arguments = Bundle().apply {
                if (month != null) {
                    putSerializable("YearMonth", month)
                }
            }
        }
    }
}
