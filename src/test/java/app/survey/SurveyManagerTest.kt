/*
 * Checks that SurveyManager merges integration payloads only from listeners whose provider is
 * enabled in the stored workspace. A later listener's value replaces an earlier one under the same
 * key.
 */
package app.survey

import android.os.Handler
import android.os.Looper
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.WorkspaceIntegration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyManagerTest {
    /**
     * An integration listener with a fixed provider name and payload map.
     */
    private fun listener(p: String, vararg payloads: Pair<String, IntegrationPayload>) = object : IntegrationListener() {
        override val provider = p
        override val integrationPayloads = mapOf(*payloads)
    }

    @Test
    fun payloadsComeFromEnabledProvidersAndLaterListenerWins() {
        val ws = Workspace("", listOf(WorkspaceIntegration("a", true), WorkspaceIntegration("b", true), WorkspaceIntegration("off", false)))
        // The manager reads the workspace through the persistence manager, so the workspace is set
        // there before the manager is built.
        val manager = SurveyManager(Handler(Looper.getMainLooper()), PersistenceManager().apply { workspace = ws }, WorkspaceLoader())
        listOf(
            listener("a", "k" to IntegrationPayload("first"), "x" to IntegrationPayload(1)),
            listener("b", "k" to IntegrationPayload("second")),
            listener("off", "k" to IntegrationPayload("off"), "y" to IntegrationPayload(true)),
        ).forEach(manager::addListener)
        // k comes from b, which was added after a; x survives from a; the disabled provider's k
        // and y are ignored.
        assertEquals(mapOf("k" to IntegrationPayload("second"), "x" to IntegrationPayload(1)), manager.collectIntegrationPayloads())
    }
}
