/*
 * Carries an issue description and its attached file metadata as a use case whose result is an
 * Observable<Unit>.
 */
package md.medici.medici.data.useCases.reporting

import io.reactivex.Observable
import md.medici.files.FileMeta
import md.medici.medici.data.useCases.UseCase

class ReportAnIssue(val description: String, val files: List<FileMeta>) : UseCase<Observable<Unit>>
