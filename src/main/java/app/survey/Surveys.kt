/*
 * Keeps one persistence manager, theme provider and visitor id for the whole process. showSurvey
 * builds a fresh DisplayEngine each time, and SurveyActivity reads it from displayEngine, so the
 * activity shows whichever survey was shown last.
 */
package app.survey

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import presentation.DisplayEngine
import zaltavel.MicroThemeProvider
import java.util.UUID

/**
 * The library's entry: an app registers its listeners, hands in its workspace and shows surveys.
 */
object Surveys {
    private val persistenceManager = PersistenceManager()
    /**
     * Lazy, so the main-looper Handler is made on the first listener or showSurvey call.
     */
    private val surveyManager by lazy { SurveyManager(Handler(Looper.getMainLooper()), persistenceManager, WorkspaceLoader()) }
    private val themeProvider = MicroThemeProvider()
    /**
     * Random per process; every DisplayEngine built here gets the same one.
     */
    private val visitorUuid = UUID.randomUUID().toString()

    internal var displayEngine: DisplayEngine? = null
        private set

    fun addListener(listener: SurveyListener) = surveyManager.addListener(listener)

    fun removeListener(listener: SurveyListener) = surveyManager.removeListener(listener)

    fun setWorkspace(workspace: Workspace) {
        persistenceManager.workspace = workspace
    }

    /**
     * Starts SurveyActivity on the survey's first point, in the survey's theme.
     */
    fun showSurvey(context: Context, survey: Survey) {
        // A survey with no theme clears whatever theme a previous survey set.
        survey.theme?.let { themeProvider.setTheme(it.type) } ?: themeProvider.clearTheme()
        displayEngine = DisplayEngine(survey, themeProvider, surveyManager, visitorUuid)
        context.startActivity(Intent(context, SurveyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
