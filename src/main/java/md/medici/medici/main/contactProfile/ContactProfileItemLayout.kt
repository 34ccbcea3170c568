/*
 * Models each row of the contact profile list as one kind in a sealed hierarchy, where each kind
 * carries its layout resource id and, except Space, a view model. The identity and hashCode
 * getters build an Int per kind from view model fields. Identity mostly comes from a title, label
 * or link, and hashCode from the shown content such as ProfileInfoItem's value. Every Line has its
 * layoutId as identity, and every Space and every ExternalPatient has a fixed constant (-1 and -2)
 * for both values, so rows of one of those kinds cannot be told apart by these values. The
 * companion's inflate maps an item's layoutId back to the generated binding's inflate function, so
 * the set of layouts there must match the ids the kinds pass to the constructor.
 */
package md.medici.medici.main.contactProfile

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import md.medici.medici.R
import md.medici.medici.databinding.ItemContactDisclosedBinding
import md.medici.medici.databinding.ItemContactProfileInfoRowBinding
import md.medici.medici.databinding.ItemContactProfileParagraphBinding
import md.medici.medici.databinding.ItemContactProfileSectionBinding
import md.medici.medici.databinding.ItemEmptyLayoutBinding
import md.medici.medici.databinding.ItemEmptyTextBinding
import md.medici.medici.databinding.ItemTextLineBinding
import md.medici.medici.databinding.ItemTextWithIconEditableBinding
import md.medici.medici.databinding.Space24dpBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout
import md.medici.medici.utils.recyclerView.models.DisclosedContactViewModel
import md.medici.medici.utils.recyclerView.models.EditableImageTextItemViewModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.ExternalPatientViewModel
import md.medici.medici.utils.recyclerView.models.SpannableItemViewModel

/**
 * Data model for the contact profile list.
 */
sealed class ContactProfileItemLayout(
  @LayoutRes override val layoutId: Int
) : IdentifableLayout {
  /**
   * Title of a section which can contain one or multiple items.
   */
  class Section(
    override val viewModel: EmptyTextViewModel<ItemContactProfileSectionBinding>
  ) : ContactProfileItemLayout(R.layout.item_contact_profile_section), HasViewModel

  /**
   * Informational item which contains any used profile data.
   */
  class ProfileInfoItem(
    override val viewModel: ProfileInfoItemViewModel
  ) : ContactProfileItemLayout(R.layout.item_contact_profile_info_row), HasViewModel

  /**
   * Additional items which can be rendered as a part of the profile. Editable.
   */
  class OtherData(
    override val viewModel: EditableImageTextItemViewModel
  ) : ContactProfileItemLayout(R.layout.item_text_with_icon_editable), HasViewModel

  /**
   * Informational item which contains pet profile data with ability to disclose it.
   */
  class PetInfoItem(
    override val viewModel: DisclosedContactViewModel
  ) : ContactProfileItemLayout(R.layout.item_contact_disclosed), HasViewModel

  /**
   * Text in a form of paragraph.
   */
  class Paragraph(
    override val viewModel: EmptyTextViewModel<ItemContactProfileParagraphBinding>
  ) : ContactProfileItemLayout(R.layout.item_contact_profile_paragraph), HasViewModel

  /**
   * Text in a form of paragraph. Clickable spannable.
   */
  class HowConsultsWork(
    override val viewModel: SpannableItemViewModel
  ) : ContactProfileItemLayout(R.layout.item_contact_profile_paragraph), HasViewModel

  /**
   * Line. Usually used to divide items.
   */
  class Line(
    override val viewModel: EmptyTextViewModel<ItemTextLineBinding>
  ) : ContactProfileItemLayout(R.layout.item_text_line), HasViewModel

  /**
   * Section with no title highlighted.
   */
  class EmptySection(
    override val viewModel: EmptyTextViewModel<ItemEmptyTextBinding>
  ) : ContactProfileItemLayout(R.layout.item_empty_text), HasViewModel

  /**
   * External patient rendered with an empty layout.
   */
  class ExternalPatient(
    override val viewModel: ExternalPatientViewModel
  ) : ContactProfileItemLayout(R.layout.item_empty_layout), HasViewModel

  /**
   * Row for space.
   */
  class Space : ContactProfileItemLayout(R.layout.space_24dp)

  /**
   * Identity of current item.
   */
  override val identity: Int
    get() = when (this) {
      is Section -> viewModel.title.hashCode()
      is ProfileInfoItem -> viewModel.label.hashCode()
      is OtherData -> viewModel.title.hashCode()
      is PetInfoItem -> viewModel.hashCode
      is EmptySection -> viewModel.title.hashCode()
      is Paragraph -> viewModel.title.hashCode()
      is HowConsultsWork -> viewModel.link.hashCode()
      is Line -> layoutId
      is Space -> -1
      is ExternalPatient -> -2
    }

  /**
   * Hash code of the current item.
   */
  override val hashCode: Int
    get() = when (this) {
      is Section -> viewModel.title.hashCode()
      is ProfileInfoItem -> viewModel.value.hashCode()
      is OtherData -> viewModel.title.hashCode()
      is PetInfoItem -> viewModel.hashCode
      is EmptySection -> viewModel.title.hashCode()
      is Paragraph -> viewModel.title.hashCode()
      is HowConsultsWork -> viewModel.hashCode
      is Line -> viewModel.title.hashCode()
      is Space -> -1
      is ExternalPatient -> -2
    }

  /**
   * View binding companion for an [IdentifableLayout].
   */
  companion object {
    /**
     * Returns a function reference rather than a binding, and the caller invokes it with an
     * inflater, an optional parent and the attach flag. Any id outside the nine layouts listed
     * below throws UnsupportedOperationException. A new kind with a new layout therefore needs a
     * branch here as well as a case in both getters, which the compiler requires because the class
     * is sealed. For example, a Space item's layoutId R.layout.space_24dp resolves to
     * Space24dpBinding::inflate.
     */
    fun inflate(type: Int): (
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean
    ) -> ViewBinding =
      when (type) {
        // Used by PetInfoItem rows.
        R.layout.item_contact_disclosed -> ItemContactDisclosedBinding::inflate
        // Used by ProfileInfoItem rows.
        R.layout.item_contact_profile_info_row -> ItemContactProfileInfoRowBinding::inflate
        // Paragraph and HowConsultsWork both pass this layout id, so this one branch inflates the
        // same binding type for both kinds.
        R.layout.item_contact_profile_paragraph -> ItemContactProfileParagraphBinding::inflate
        // Used by Section rows.
        R.layout.item_contact_profile_section -> ItemContactProfileSectionBinding::inflate
        // Used by ExternalPatient rows.
        R.layout.item_empty_layout -> ItemEmptyLayoutBinding::inflate
        // Used by EmptySection rows.
        R.layout.item_empty_text -> ItemEmptyTextBinding::inflate
        // Used by Line rows.
        R.layout.item_text_line -> ItemTextLineBinding::inflate
        // Used by OtherData rows, which are the editable items.
        R.layout.item_text_with_icon_editable -> ItemTextWithIconEditableBinding::inflate
        // Used by Space, the only kind built without a view model.
        R.layout.space_24dp -> Space24dpBinding::inflate
        else -> throw UnsupportedOperationException("$type is not a supported type")
      }
  }
}
