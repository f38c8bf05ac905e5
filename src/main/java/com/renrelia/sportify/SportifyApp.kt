/*
 * Builds the app's whole Compose UI: a sign-in screen until a user id is stored, then five
 * sections chosen from a bottom bar. Each screen creates its own repositories over the shared
 * RetrofitClient.apiService. The list screens load their data in a LaunchedEffect keyed on the
 * user id, and every screen launches its writes from button clicks in its own coroutine scope,
 * mostly reloading the affected list after each write. The user id lives both in the "prefs"
 * shared preferences and in state held by SportifyApp, and one setter keeps the two in step for
 * sign-in, logout and deletion. SportifyApp also holds the loaded profile, so its dark-mode
 * preference themes every screen and ProfileScreen replaces it after a save.
 */
package com.renrelia.sportify

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.RetrofitClient
import com.renrelia.sportify.data.model.AnalysisResults
import com.renrelia.sportify.data.model.ChatMessage
import com.renrelia.sportify.data.model.MediaAnalysis
import com.renrelia.sportify.data.model.NotificationSettings
import com.renrelia.sportify.data.model.Preferences
import com.renrelia.sportify.data.model.Reminder
import com.renrelia.sportify.data.model.SavedTraining
import com.renrelia.sportify.data.model.Sport
import com.renrelia.sportify.data.model.TrainingPlan
import com.renrelia.sportify.data.model.UserProfile
import com.renrelia.sportify.data.repository.AuthRepository
import com.renrelia.sportify.data.repository.ChatRepository
import com.renrelia.sportify.data.repository.MediaRepository
import com.renrelia.sportify.data.repository.ReminderRepository
import com.renrelia.sportify.data.repository.SportRepository
import com.renrelia.sportify.data.repository.TrainingRepository
import com.renrelia.sportify.data.repository.UserRepository
import com.renrelia.sportify.util.ApiResult
import kotlinx.coroutines.launch
import java.io.File

/**
 * Section tabs in bottom-bar order. Each string resource id is also that section's key in the
 * section state, so the when in SportifyApp matches on these same ids.
 */
private val sections = listOf(R.string.home, R.string.coach, R.string.analysis, R.string.reminders, R.string.profile)

/**
 * Each pair is a label resource and the URL it opens; ProfileScreen shows one button per pair, in
 * this order.
 */
private val links = listOf(
    R.string.privacy_policy to Constants.PRIVACY_URL,
    R.string.support to Constants.SUPPORT_URL,
    R.string.visit_website to Constants.MARKETING_URL
)

/** Sign-in until a user id is stored under "prefs"/"user_id", then the sections */
@Composable
fun SportifyApp() {
    // The tests read this same file and key to find the signed-in user; an empty string means
    // nobody is signed in.
    val prefs = LocalContext.current.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    // Read from storage only on first composition; after that only setUser changes it, which keeps
    // state and storage in step.
    var userId by remember { mutableStateOf(prefs.getString("user_id", "")!!) }
    // Stays null until the profile call succeeds, and remains null if that call fails, which
    // leaves the light theme and default preferences in place.
    var profile by remember { mutableStateOf<UserProfile?>(null) }
    // Holds the resource id of the open section; setUser resets it to home whenever the user
    // changes.
    var section by remember { mutableStateOf(R.string.home) }
    // Sign-in, logout and deletion all go through this setter; logout and deletion pass an empty
    // id, which brings back SignInScreen. Clearing profile keeps the previous user's theme and
    // name from showing for the next user until that user's own profile loads.
    val setUser = { id: String ->
        prefs.edit().putString("user_id", id).apply()
        userId = id
        profile = null
        section = R.string.home
    }
    // Restarts for each new user id, and Compose cancels a run still in progress for the previous
    // id when the key changes.
    LaunchedEffect(userId) {
        // No call is made for the empty, signed-out id.
        if (userId.isNotEmpty()) {
            // Any non-Success result is dropped here, so an error leaves profile null rather than
            // showing a message.
            profile = (UserRepository(RetrofitClient.apiService).getUserProfile(userId) as? ApiResult.Success)?.data
        }
    }
    // False when there is no profile or no preferences, e.g. before the first load finishes.
    val dark = profile?.preferences?.darkMode == true
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme()) {
        // The bar is only built once someone is signed in, so the sign-in screen has no
        // navigation.
        Scaffold(bottomBar = {
            if (userId.isNotEmpty()) NavigationBar {
                sections.forEach {
                    // The positional arguments are selected and onClick, so the item whose id
                    // equals section is highlighted and tapping an item switches to it.
                    NavigationBarItem(section == it, { section = it }, icon = {}, label = { Text(stringResource(it)) })
                }
            }
        }) { padding ->
            Column(Modifier.padding(padding)) {
                // The signed-out check comes first, so it wins over any stored section; the final
                // else branch covers R.string.profile.
                when {
                    userId.isEmpty() -> SignInScreen(setUser)
                    section == R.string.home -> HomeScreen(userId)
                    section == R.string.coach -> CoachScreen(userId)
                    section == R.string.analysis -> AnalysisScreen(userId)
                    section == R.string.reminders -> RemindersScreen(userId)
                    else -> ProfileScreen(userId, profile, { profile = it }, { setUser("") })
                }
            }
        }
    }
}

/**
 * Shows one email and password form for both logging in and signing up. On success it hands the
 * returned user id to onSignedIn; otherwise it shows which of the two actions failed.
 */
@Composable
fun SignInScreen(onSignedIn: (String) -> Unit) {
    // remember keeps a single repository across recompositions instead of building a new one each
    // time.
    val auth = remember { AuthRepository(RetrofitClient.apiService) }
    val scope = rememberCoroutineScope()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var failure by remember { mutableStateOf<Int?>(null) }
    // Email and password are sent exactly as typed, without trimming.
    fun submit(signUp: Boolean) = scope.launch {
        val result = if (signUp) auth.signUp(email, password) else auth.login(email, password)
        // Any non-Success result, Loading included, falls through to the failure message.
        if (result is ApiResult.Success) onSignedIn(result.data.id)
        else failure = if (signUp) R.string.signup_failed else R.string.login_failed
    }
    Section(R.string.app_name) {
        Field(stringResource(R.string.email), email) { email = it }
        Field(stringResource(R.string.password), password, secret = true) { password = it }
        Button({ submit(false) }) { Text(stringResource(R.string.sign_in)) }
        TextButton({ submit(true) }) { Text(stringResource(R.string.sign_up)) }
        // The message stays until the next failed attempt replaces it; a successful attempt leaves
        // the screen instead of clearing it.
        failure?.let { ErrorText(it) }
    }
}

/** A scrolling column under a title: the frame of every screen */
@Composable
fun Section(title: Int, content: @Composable ColumnScope.() -> Unit) {
    // Padding comes after the scroll modifier, so it sits inside the scrolled content and moves
    // with it.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(title), style = MaterialTheme.typography.headlineSmall)
        // Children are placed 8 dp apart, and the title counts as the first child.
        content()
    }
}

/**
 * A text input whose label is also the text the tests use to find it. onChange comes last so that
 * callers can pass it as a trailing lambda.
 */
@Composable
fun Field(label: String, value: String, secret: Boolean = false, onChange: (String) -> Unit) {
    // secret only masks what is displayed; onChange still receives the plain text.
    OutlinedTextField(
        value, onChange, label = { Text(label) },
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None
    )
}

/**
 * A labelled switch whose whole row is the tap target.
 */
@Composable
fun Toggle(label: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    // toggleable merges the row's semantics, so the label text and the click action sit on one
    // node, and a test can click the label to flip the switch.
    Row(Modifier.toggleable(checked, onValueChange = onChange)) {
        Text(stringResource(label), Modifier.weight(1f))
        // A null onCheckedChange leaves the switch for display only, so each tap is handled once,
        // by the row.
        Switch(checked, null)
    }
}

@Composable
fun Heading(text: String) = Text(text, style = MaterialTheme.typography.titleMedium)

/**
 * Defaults to the generic error message; SignInScreen passes its own sign-in or sign-up message
 * instead.
 */
@Composable
fun ErrorText(message: Int = R.string.error_occurred) = Text(stringResource(message), color = MaterialTheme.colorScheme.error)

/** A list from the backend with its loading, empty and error states */
@Composable
fun <T> ResultList(result: ApiResult<List<T>>, item: @Composable (T) -> Unit) {
    // Every screen starts its lists as Loading, so the loading text shows until the first call
    // returns. Error shows only the generic message and drops the error's text, and an empty
    // Success shows no_data rather than an empty space.
    when (result) {
        is ApiResult.Loading -> Text(stringResource(R.string.loading))
        is ApiResult.Error -> ErrorText()
        is ApiResult.Success -> if (result.data.isEmpty()) Text(stringResource(R.string.no_data)) else result.data.forEach { item(it) }
    }
}

/** Sports, the chosen sport's plans, and the saved trainings */
@Composable
fun HomeScreen(userId: String) {
    val sportRepository = remember { SportRepository(RetrofitClient.apiService) }
    val trainingRepository = remember { TrainingRepository(RetrofitClient.apiService) }
    val scope = rememberCoroutineScope()
    // Each list starts as Loading and is then replaced by whatever Success or Error its call
    // returns.
    var sports by remember { mutableStateOf<ApiResult<List<Sport>>>(ApiResult.Loading) }
    // Holds the tapped sport; it stays null until a sport is tapped, which keeps the plans part
    // hidden.
    var sport by remember { mutableStateOf<Sport?>(null) }
    var plans by remember { mutableStateOf<ApiResult<List<TrainingPlan>>>(ApiResult.Loading) }
    // Holds every plan, unfiltered; it is used only to turn the plan ids of saved trainings into
    // titles.
    var allPlans by remember { mutableStateOf(listOf<TrainingPlan>()) }
    var saved by remember { mutableStateOf<ApiResult<List<SavedTraining>>>(ApiResult.Loading) }
    // The three calls run one after another, so saved trainings only appear once the sports and
    // all plans have returned.
    LaunchedEffect(userId) {
        sports = sportRepository.getSports()
        // A failed call leaves this list empty, and saved trainings then show their raw plan ids.
        allPlans = (trainingRepository.getTrainingPlans() as? ApiResult.Success)?.data.orEmpty()
        saved = trainingRepository.getSavedTrainings(userId)
    }
    // Re-runs only when the key changes; tapping the sport that is already chosen compares equal
    // and fetches nothing.
    LaunchedEffect(sport) {
        sport?.let {
            // Reset first so the previous sport's plans are not listed under the new heading while
            // the new ones load.
            plans = ApiResult.Loading
            // Plans are fetched by the sport's id, e.g. tapping Tennis lists Tennis plans but not
            // Running's.
            plans = trainingRepository.getTrainingPlans(it.id)
        }
    }
    Section(R.string.popular_sports) {
        ResultList(sports) { TextButton({ sport = it }) { Text(it.name) } }
        sport?.let {
            Heading("${it.name} ${stringResource(R.string.training)}")
            ResultList(plans) { plan ->
                Text("${plan.title}: ${plan.description}")
                TextButton({
                    scope.launch {
                        // The result of the save is ignored; the reload that follows is what shows
                        // whether it was stored.
                        trainingRepository.saveTraining(userId, plan.id)
                        saved = trainingRepository.getSavedTrainings(userId)
                    }
                }) { Text(stringResource(R.string.save_training)) }
            }
        }
        Heading(stringResource(R.string.weekly_training))
        // Falls back to the raw id when the plan is not in allPlans, e.g. a saved plan "21" with
        // no loaded plan shows as "21".
        ResultList(saved) { training ->
            Text(allPlans.find { it.id == training.trainingPlanId }?.title ?: training.trainingPlanId)
        }
    }
}

/** The AI coach chat, saved as the user's conversation */
@Composable
fun CoachScreen(userId: String) {
    val chatRepository = remember { ChatRepository(RetrofitClient.apiService) }
    val scope = rememberCoroutineScope()
    // The whole conversation, both as shown and as saved; each successful send replaces it with a
    // list two messages longer.
    var messages by remember { mutableStateOf(listOf<ChatMessage>()) }
    // Stays null until a conversation is loaded or first saved; while it is null, the next save
    // creates a conversation instead of updating one.
    var conversationId by remember { mutableStateOf<String?>(null) }
    var message by remember { mutableStateOf("") }
    var failed by remember { mutableStateOf(false) }
    // Loads the user's conversation once. On error both values keep their empty starting values,
    // so the first send starts a new conversation.
    LaunchedEffect(userId) {
        (chatRepository.getChatConversations(userId) as? ApiResult.Success)?.data?.let {
            messages = it.messages.orEmpty()
            conversationId = it.id
        }
    }
    Section(R.string.ai_coach) {
        Heading(stringResource(R.string.chat_with_mr_rivers))
        messages.forEach {
            // Messages with the role "coach" use the primary colour; any other role uses the
            // default colour.
            Text(it.content, color = if (it.role == "coach") MaterialTheme.colorScheme.primary else Color.Unspecified)
        }
        Field(stringResource(R.string.type_message), message) { message = it }
        Button({
            // The trimmed question is what gets sent and stored. The button is only enabled for
            // non-blank text, so the trimmed question is never empty.
            val question = message.trim()
            scope.launch {
                // Only the new question is passed to askAiCoach; earlier messages are not sent
                // with it.
                when (val answer = chatRepository.askAiCoach(question)) {
                    is ApiResult.Success -> {
                        // saved before it shows, so that the next exchange updates this conversation
                        val exchange = messages + ChatMessage("user", question) +
                            ChatMessage("coach", answer.data.coachResponse?.answer.orEmpty())
                        // For example, after two sends this list holds four messages (user, coach,
                        // user, coach) under one id. If the save fails, the id stays as it was and
                        // the exchange is still shown.
                        val saved = chatRepository.createOrUpdateChatConversation(userId, exchange, conversationId)
                        if (saved is ApiResult.Success) conversationId = saved.data.id
                        failed = false
                        // The field is cleared only on success, so after a failed answer the typed
                        // text is still there to send again.
                        message = ""
                        messages = exchange
                    }
                    else -> failed = true
                }
            }
        }, enabled = message.isNotBlank()) { Text(stringResource(R.string.send)) }
        // Stays visible until the next successful answer clears it.
        if (failed) ErrorText()
    }
}

/** A picked image uploaded, analysed and saved; the past analyses */
@Composable
fun AnalysisScreen(userId: String) {
    val mediaRepository = remember { MediaRepository(RetrofitClient.apiService) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A local copy of the picked content in the cache directory; it stays null until something is
    // picked.
    var image by remember { mutableStateOf<File?>(null) }
    // Holds only the latest successful result; a later failure leaves it on screen next to the
    // error.
    var analysis by remember { mutableStateOf<AnalysisResults?>(null) }
    var failed by remember { mutableStateOf(false) }
    var analyses by remember { mutableStateOf<ApiResult<List<MediaAnalysis>>>(ApiResult.Loading) }
    LaunchedEffect(userId) { analyses = mediaRepository.getMediaAnalyses(userId) }
    // GetContent hands back a content uri, or null when the picker is cancelled, in which case the
    // previous image is kept.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // lastPathSegment is decoded, so an encoded separator turns it into
            // "shots/tennis_serve.png". File(...).name keeps only "tennis_serve.png", so the copy
            // is written directly into cacheDir. A uri without a last segment is saved as "image",
            // and picking another file with the same name overwrites the earlier copy.
            image = File(context.cacheDir, File(uri.lastPathSegment ?: "image").name).also { file ->
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
    }
    Section(R.string.media_analysis) {
        Heading(stringResource(R.string.upload_media))
        // The mime type only narrows what the picker offers; the copy step accepts whatever uri
        // comes back.
        Button({ picker.launch("image/*") }) { Text(stringResource(R.string.choose_from_gallery)) }
        image?.let { file ->
            Text(file.name)
            Button({
                scope.launch {
                    // The upload runs first because its returned url is stored with the analysis;
                    // without a url, nothing is analysed or saved.
                    val url = (mediaRepository.uploadFile(userId, file) as? ApiResult.Success)?.data?.url
                    // The local file is analysed, not the uploaded url, and only after the upload
                    // has succeeded.
                    val results = url?.let { (mediaRepository.analyzeImage(file) as? ApiResult.Success)?.data?.toAnalysisResults() }
                    // Set before the early return, so a failure shows the error and a success
                    // clears it.
                    failed = url == null || results == null
                    if (url == null || results == null) return@launch
                    analysis = results
                    // A result without a sport is saved with an empty sport id. The save's own
                    // result is ignored, and the reload shows whether it was stored.
                    mediaRepository.createMediaAnalysis(userId, results.sport.orEmpty(), url, results)
                    analyses = mediaRepository.getMediaAnalyses(userId)
                }
            }) { Text(stringResource(R.string.analyze)) }
        }
        if (failed) ErrorText()
        // Bullets come in a fixed order: execution steps, coaching points, drills as "name:
        // description", then common mistakes. A missing list counts as empty.
        analysis?.let { results ->
            Heading("${results.sport}: ${results.skillName}")
            (results.executionSteps.orEmpty() + results.coachingPoints.orEmpty() +
                results.practiceDrills.orEmpty().map { "${it.name}: ${it.description}" } + results.commonMistakes.orEmpty())
                .forEach { Text("• $it") }
        }
        Heading(stringResource(R.string.analysis))
        ResultList(analyses) { Text("${it.analysisResults?.sport}: ${it.analysisResults?.skillName}") }
    }
}

/** The user's reminders, a form to set one, and marking one done */
@Composable
fun RemindersScreen(userId: String) {
    val reminderRepository = remember { ReminderRepository(RetrofitClient.apiService) }
    val scope = rememberCoroutineScope()
    // Starts as Loading, then holds the latest getReminders result; it is reloaded after every
    // write.
    var reminders by remember { mutableStateOf<ApiResult<List<Reminder>>>(ApiResult.Loading) }
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var time by remember { mutableStateOf("") }
    LaunchedEffect(userId) { reminders = reminderRepository.getReminders(userId) }
    Section(R.string.reminders) {
        ResultList(reminders) {
            Row {
                Text("${it.reminderTime} ${it.title}: ${it.description}", Modifier.weight(1f))
                // Only reminders that are not yet completed get a Done button.
                if (!it.isCompleted) TextButton({
                    scope.launch {
                        // Marks a reminder done by resending its own fields with completed set to
                        // true and passing its id, so the existing reminder is targeted rather
                        // than a new one.
                        reminderRepository.createOrUpdateReminder(userId, it.title, it.description, it.reminderTime, true, it.id)
                        reminders = reminderRepository.getReminders(userId)
                    }
                }) { Text(stringResource(R.string.done)) }
            }
        }
        // These labels are plain strings rather than resources, and the tests find the fields by
        // these exact texts.
        Field("Title", title) { title = it }
        Field("Description", description) { description = it }
        Field("Time", time) { time = it }
        Button({
            scope.launch {
                // No id is passed. Only the title is trimmed; description and time are sent as
                // typed, and the time format is not checked.
                reminderRepository.createOrUpdateReminder(userId, title.trim(), description, time)
                // The fields are cleared whatever the call returned, and the list is reloaded
                // afterwards.
                title = ""
                description = ""
                time = ""
                reminders = reminderRepository.getReminders(userId)
            }
        }, enabled = title.isNotBlank()) { Text(stringResource(R.string.set_reminder)) }
    }
}

/** Profile and preferences, links, logout and account deletion */
@Composable
fun ProfileScreen(userId: String, profile: UserProfile?, onSaved: (UserProfile) -> Unit, onSignedOut: () -> Unit) {
    val userRepository = remember { UserRepository(RetrofitClient.apiService) }
    val authRepository = remember { AuthRepository(RetrofitClient.apiService) }
    val uriHandler = LocalUriHandler.current
    val scope = rememberCoroutineScope()
    // Falls back to Preferences() defaults while no profile is loaded.
    val preferences = profile?.preferences ?: Preferences()
    // Keyed on profile: when SportifyApp passes in a new profile after a load or a save, these
    // edits reset to its values. Typing does not reset them.
    var name by remember(profile) { mutableStateOf(profile?.displayName.orEmpty()) }
    var darkMode by remember(profile) { mutableStateOf(preferences.darkMode) }
    var trainingReminders by remember(profile) { mutableStateOf(preferences.notificationSettings.trainingReminders) }
    var analysisUpdates by remember(profile) { mutableStateOf(preferences.notificationSettings.analysisUpdates) }
    // Not keyed on profile, so an error stays shown until a later save or deletion succeeds.
    var failed by remember { mutableStateOf(false) }
    var saving by remember { mutableStateOf(false) }
    Section(R.string.profile) {
        // The name is saved untrimmed; e.g. typing " Lee" after "Ann" stores "Ann Lee".
        Field("Display name", name) { name = it }
        Heading(stringResource(R.string.settings))
        Toggle(R.string.dark_mode, darkMode) { darkMode = it }
        Text(stringResource(R.string.notifications))
        Toggle(R.string.reminders, trainingReminders) { trainingReminders = it }
        Toggle(R.string.analysis, analysisUpdates) { analysisUpdates = it }
        Button({
            // Set before launching so the button is disabled at once. A second save can only start
            // after onSaved has passed back the profile that carries its id.
            saving = true
            scope.launch {
                val settings = Preferences(darkMode, NotificationSettings(trainingReminders, analysisUpdates))
                // A null profile id goes with the first save; once onSaved has stored the returned
                // profile, later saves pass its id.
                val saved = userRepository.createOrUpdateUserProfile(userId, name, settings, profile?.id)
                failed = saved !is ApiResult.Success
                // onSaved replaces the profile held in SportifyApp, so a changed dark-mode setting
                // re-themes the whole app.
                if (saved is ApiResult.Success) onSaved(saved.data)
                saving = false
            }
        }, enabled = !saving) { Text(stringResource(R.string.done)) }
        // Each URL is opened through the platform's uri handler, which on Android starts a view
        // intent.
        links.forEach { (label, url) -> TextButton({ uriHandler.openUri(url) }) { Text(stringResource(label)) } }
        Heading(stringResource(R.string.account))
        // Logging out only clears the stored user id through onSignedOut; nothing is sent to the
        // backend.
        TextButton(onSignedOut) { Text(stringResource(R.string.logout)) }
        TextButton({
            scope.launch {
                // The user is signed out only after the backend reports the deletion succeeded; on
                // failure the user stays signed in and the error shows.
                val deleted = authRepository.deleteAccount(userId)
                failed = deleted !is ApiResult.Success
                if (deleted is ApiResult.Success) onSignedOut()
            }
        }) { Text(stringResource(R.string.delete_account)) }
        // Saving and deleting share this flag, so whichever ran last decides whether the error
        // shows.
        if (failed) ErrorText()
    }
}
