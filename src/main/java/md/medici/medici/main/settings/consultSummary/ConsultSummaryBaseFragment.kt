/*
 * Provides the shared setup for consultation summary screens. It supplies a fixed title, a list
 * adapter whose rows come from ConsultSummaryItemLayout, and the consultation read from the
 * fragment arguments. initView connects that adapter to the recycler view.
 */
package md.medici.medici.main.settings.consultSummary

import androidx.recyclerview.widget.LinearLayoutManager

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.databinding.FragmentConsultSummaryBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.recyclerView.MediciAdapter

abstract class ConsultSummaryBaseFragment : MediciFragment<FragmentConsultSummaryBinding, ConsultSummaryViewModel>(
    ConsultSummaryViewModel::class.java,
    FragmentConsultSummaryBinding::inflate
), Titled,
    ClosableFragment, ConsultSummaryListener {

    override val title = Title.Resource(R.string.consult_summary)

    internal val adapter = MediciAdapter<ConsultSummaryItemLayout>(ConsultSummaryItemLayout.Companion::inflate)

    /**
     * This is read once, on first access. It throws if the arguments are missing or the
     * "Consultation" entry is not a Consultation, so every subclass must be created with that
     * argument set.
     */
    internal val consultation: Consultation
            by lazy { (arguments!!.getSerializable("Consultation") as? Consultation)!! }

    override fun initView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }
}
