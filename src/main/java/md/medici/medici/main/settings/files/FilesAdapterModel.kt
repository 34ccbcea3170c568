/*
 * Builds the adapter's items once at construction: it sorts the documents, wraps each in a
 * FileViewModel with callbacks to the listener, then picks a tile or row layout by display mode.
 */
package md.medici.medici.main.settings.files

import java.time.Instant
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.utils.recyclerView.AdapterModel

class FilesAdapterModel(
    documents: List<Selectable<Document>>,
    sort: SortOrder,
    displayMode: DisplayMode,
    isSelectionEnabled: Boolean,
    listener: FilesListener
) : AdapterModel<FileLayout<*>> {

    override val items: Array<FileLayout<*>> = run {
        // Captured once, so every missing date compares equal.
        val reference: Instant = Instant.now()
        // sortedWith is stable and ascending, so NONE keeps input order and equal keys keep their
        // relative order.
        documents.asSequence().sortedWith { a, b ->
            when (sort) {
                SortOrder.NONE -> 0
                SortOrder.NAME -> a.item.name.compareTo(b.item.name)
                // Missing dates count as now: last week, null, yesterday sorts to last week,
                // yesterday, null.
                SortOrder.DATE -> (a.item.dateTime ?: reference).compareTo(b.item.dateTime ?: reference)
                SortOrder.SIZE -> a.item.size.compareTo(b.item.size)
            }
        }.map { row ->
            FileViewModel(
                document = row,
                isSelectionEnabled = isSelectionEnabled,
                onClick = { listener.documentClicked(row.item) },
                onLongClick = { listener.documentLongClicked(row.item) }
            )
        }.map { viewModel ->
            when (displayMode) {
                DisplayMode.GRID -> FileLayout.Tile(viewModel)
                DisplayMode.LIST -> FileLayout.Row(viewModel)
            }
        }.toList().toTypedArray()
    }

}
