/*
 * Robolectric tests of the app's lock types: pattern, PIN, password and fingerprint. They choose a
 * type from the lock-types screen, reached through home and the master code, then unlock the next
 * launch with it and replace a forgotten secret after the master code. Before each test, the
 * preferences are set as a first run leaves them and a key-generator provider named
 * AndroidKeyStore is registered; it is removed after the test. chosen() sets another type's stored
 * state directly. Screens are followed through the intents they start, and one second of looper
 * time passes between entries before a screen takes the next one.
 */
package com.sm.mysecurefolder

import android.Manifest
import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.Vibrator
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.storage.StorageConfig
import com.sm.mysecurefolder.activities.FingerLockActivity
import com.sm.mysecurefolder.activities.MainActivity
import com.sm.mysecurefolder.activities.MasterPasswordActivity
import com.sm.mysecurefolder.activities.PasswordActivity
import com.sm.mysecurefolder.activities.PatternActivity
import com.sm.mysecurefolder.activities.PinActivity
import com.sm.mysecurefolder.activities.SecurityTypesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class LockTypesTest {
    /** Robolectric's device has no Android keystore; this stands in for its AES key generator. */
    class AesKeys : KeyGeneratorSpi() {
        /**
         * Initialisation is ignored: every key is 16 random bytes, an AES-128 key, whatever size
         * or parameters were asked for.
         */
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey = SecretKeySpec(ByteArray(16).also { SecureRandom().nextBytes(it) }, "AES")
    }

    /**
     * Named AndroidKeyStore so that lookups by that provider name find it; it offers only an AES
     * key generator.
     */
    private val keystore = object : Provider("AndroidKeyStore", "1.0", "the device keystore") {
        init {
            putService(object : Service(this, "KeyGenerator", "AES", AesKeys::class.java.name, null, null) {
                // Returns AesKeys directly instead of loading the class by name.
                override fun newInstance(constructorParameter: Any?) = AesKeys()
            })
        }
    }

    /** The state the first run leaves: pattern 1-2-3-6-9 and master code 4321. */
    @Before
    fun afterFirstRun() {
        goOnline()
        // Security.addProvider adds nothing when a provider of that name is already registered, so
        // the removal after each test matters.
        Security.addProvider(keystore)
        chosen(R.string.pattern, "password", "12369", "is_pattern_set")
        prefs.setValue("master_password", "4321")
        // Master code 4321 with its set flag, as the master-code screen leaves it.
        prefs.setValue("is_master_password_set", true)
    }

    @After
    fun removeKeystore() = Security.removeProvider(keystore.name)

    /** The lock [type] chosen, as its set-up leaves it: [secret] stored under [key], and [flag] set. */
    private fun chosen(type: Int, key: String, secret: String, flag: String) {
        prefs.setValue(key, secret)
        prefs.setValue(flag, true)
        // The type is stored as the text of its string resource, the same value the first run
        // stores.
        prefs.setValue("FINAL_SECURITY_TYPE", app.getString(type))
    }

    /** The next launch's lock screen, whose forgot link asks for the master code. */
    private fun <T : Activity> forgotOn(type: Class<T>, link: (T) -> View): Pair<T, MasterPasswordActivity> {
        val lock = launch(type)
        link(lock).performClick()
        // The lock screen stays open behind the master code, so a test can unlock it again after a
        // reset.
        return lock to next(lock, MasterPasswordActivity::class.java)
    }

    /** Home → the Security tile or the drawer's item → the master code → the lock types. */
    private fun securityTypes(open: (MainActivity) -> View): SecurityTypesActivity {
        val master = fromHome(open, MasterPasswordActivity::class.java)
        master.enter("4321")
        // A second of looper time lets the master screen move on to the lock types.
        idle(1)
        return next(master, SecurityTypesActivity::class.java)
    }

    private fun MasterPasswordActivity.enter(code: String) = binding.pinLayout.run {
        // Each digit picks its key by value: '4' - '0' is 4, so 4321 presses tvKey4, tvKey3,
        // tvKey2, tvKey1.
        code.forEach { listOf(tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7, tvKey8, tvKey9)[it - '0'].performClick() }
    }

    private fun PinActivity.enter(code: String) = binding.layoutPin.run {
        // Here the digit indexes labelOne to labelTen, so '0' presses labelOne and 1234 presses
        // labelTwo through labelFive.
        code.forEach { listOf(labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen)[it - '0'].performClick() }
    }

    private fun PasswordActivity.save(vararg fields: String) = binding.searchInclude.run {
        // Two fields set a new password and its confirmation; one fills the unlock field. labelOne
        // submits either.
        if (fields.size == 2) { firstInput.setText(fields[0]); secondInput.setText(fields[1]) } else thirdInput.setText(fields[0])
        labelOne.performClick()
    }

    private fun vibrating(activity: Activity) = shadowOf(activity.getSystemService(Vibrator::class.java)).isVibrating

    @Test
    fun pinIsChosenFromTheSecurityTileSetAndThenUnlocksTheNextLaunch() {
        // frameTen on home's header is the Security tile; infoRow5 opens PIN set-up.
        val types = securityTypes { it.binding.navHeaderInclude.frameTen }
        types.binding.infoRow5.performClick()
        val pin = next(types, PinActivity::class.java)
        // A different confirmation is refused with nothing stored; a second of looper time passes
        // between entries before the pad takes the next one.
        pin.enter("1234"); idle(1); pin.enter("1243")
        assertEquals(app.getString(R.string.pin_mismatch), pin.binding.layoutPin.labelTwelve.text.toString())
        assertFalse(prefs.getValue("is_pin_set", false))
        idle(1)
        pin.enter("1234"); idle(1); pin.enter("1234")
        assertEquals("1234", prefs.getValue("pin_password", ""))
        // The lock-types screen closes once it gets the set-up's result, with PIN as the final
        // type.
        returnResult(types, pin)
        assertTrue(types.isFinishing)
        assertEquals(app.getString(R.string.pin), prefs.getValue("FINAL_SECURITY_TYPE", ""))

        val lock = launch(PinActivity::class.java)
        // A wrong PIN shows the error, shakes the row, vibrates and opens nothing.
        lock.enter("9999")
        assertEquals(app.getString(R.string.pin_mismatch), lock.binding.layoutPin.labelTwelve.text.toString())
        assertNotNull(lock.binding.layoutPin.rowLayout.animation)
        assertTrue(vibrating(lock))
        assertNull(shadowOf(lock).nextStartedActivity)
        idle(1)
        lock.enter("1234")
        next(lock, MainActivity::class.java)
    }

    @Test
    fun passwordIsChosenFromTheDrawerSetAndThenUnlocksTheNextLaunch() {
        val types = securityTypes { it.binding.navItem1 }
        // Leaving the password screen without a password keeps the old type.
        types.binding.infoRow3.performClick()
        val cancelled = next(types, PasswordActivity::class.java)
        cancelled.binding.bottomInclude.iconBack.performClick()
        returnResult(types, cancelled)
        assertFalse(types.isFinishing)
        assertEquals(app.getString(R.string.pattern), prefs.getValue("FINAL_SECURITY_TYPE", ""))

        types.binding.infoRow3.performClick()
        val password = next(types, PasswordActivity::class.java)
        val form = password.binding.searchInclude
        // Three characters are under the minimum and show min_4_digits.
        password.save("abc", "abc")
        assertEquals(app.getString(R.string.min_4_digits), form.labelThree.text.toString())
        // Text with a space is not kept: the field reads back empty.
        form.firstInput.setText("my pass")
        assertEquals("", form.firstInput.text.toString())
        password.save("secret", "secrets")
        assertEquals(app.getString(R.string.password_not_match), form.labelThree.text.toString())
        assertFalse(prefs.getValue("is_password_set", false))

        // firstIcon shows both fields in plain text; secondIcon masks them again.
        form.firstIcon.performClick()
        assertNull(form.firstInput.transformationMethod)
        assertNull(form.secondInput.transformationMethod)
        form.secondIcon.performClick()
        assertTrue(form.firstInput.transformationMethod is PasswordTransformationMethod)

        password.save("secret", "secret")
        returnResult(types, password)
        // The password is stored under digits_password, and the type becomes password.
        assertEquals("secret", prefs.getValue("digits_password", ""))
        assertEquals(app.getString(R.string.password), prefs.getValue("FINAL_SECURITY_TYPE", ""))

        val lock = launch(PasswordActivity::class.java)
        // The unlock field takes one value; a wrong one shows wrong_password on labelFour and
        // opens nothing.
        lock.save("secret1")
        assertEquals(app.getString(R.string.wrong_password), lock.binding.searchInclude.labelFour.text.toString())
        assertNull(shadowOf(lock).nextStartedActivity)
        lock.save("secret")
        next(lock, MainActivity::class.java)
    }

    @Test
    fun fingerprintIsChosenThroughTheSensorAndThenUnlocksTheNextLaunch() {
        // With the permission granted, the shadow sensor reports hardware and an enrolled finger,
        // so fingerprint set-up can listen.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setHasEnrolledFingerprints(true)
        val types = securityTypes { it.binding.navHeaderInclude.frameTen }
        types.binding.infoRow1.performClick()
        val finger = next(types, FingerLockActivity::class.java)

        // A failed read shows the failure view and text but sets no flag.
        sensor.authenticationFails()
        assertEquals(View.VISIBLE, finger.binding.header.failureAnimationView.visibility)
        assertEquals(app.getString(R.string.fingerprintFailed), finger.binding.header.fingerprintStatusText.text.toString())
        assertFalse(prefs.getValue("IS_FINGER_LOCK", false))

        sensor.authenticationSucceeds()
        assertEquals(View.VISIBLE, finger.binding.header.successAnimationView.visibility)
        // Three seconds of looper time let the screen finish after a success, which returnResult
        // requires.
        idle(3)
        returnResult(types, finger)
        assertTrue(prefs.getValue("IS_FINGER_LOCK", false))
        assertEquals(app.getString(R.string.finger_lock), prefs.getValue("FINAL_SECURITY_TYPE", ""))

        val lock = launch(FingerLockActivity::class.java)
        // On the next launch, a successful read plus three seconds opens home.
        sensor.authenticationSucceeds()
        idle(3)
        next(lock, MainActivity::class.java)
    }

    @Test
    fun aDeleteRightAfterAWrongPinKeepsThePadWorking() {
        chosen(R.string.pin, "pin_password", "1234", "is_pin_set")
        val lock = launch(PinActivity::class.java)
        lock.enter("9999")
        // iconFive is the pad's delete key, pressed right after the wrong entry; after a second,
        // the pad must still accept the right PIN.
        lock.binding.layoutPin.iconFive.performClick()
        idle(1)
        lock.enter("1234")
        next(lock, MainActivity::class.java)
    }

    @Test
    fun theSecurityTileFirstSetsAMissingMasterCode() {
        // An empty master code with its flag cleared makes the Security tile ask for a new code
        // before showing the lock types.
        prefs.setValue("master_password", "")
        prefs.setValue("is_master_password_set", false)
        val master = fromHome({ it.binding.navHeaderInclude.frameTen }, MasterPasswordActivity::class.java)
        master.enter("2468"); idle(1)
        // A different confirmation shows passwordNotMatch. The delete key and a second of looper
        // time come before the code is entered twice again.
        master.enter("1357")
        assertEquals(app.getString(R.string.passwordNotMatch), master.binding.pinLayout.tvError.text.toString())
        master.binding.pinLayout.keyDelete.performClick()
        idle(1)
        master.enter("2468"); idle(1); master.enter("2468")
        assertEquals("2468", prefs.getValue("master_password", ""))
        next(master, SecurityTypesActivity::class.java)
    }

    @Test
    fun checkingTheMasterCodeFromTheLockTypesKeepsTheChosenType() {
        chosen(R.string.pin, "pin_password", "1234", "is_pin_set")
        val types = securityTypes { it.binding.navHeaderInclude.frameTen }
        // infoRow2 asks for the master code from the lock-types screen; the correct code returns
        // without closing that screen or changing the PIN type.
        types.binding.infoRow2.performClick()
        val master = next(types, MasterPasswordActivity::class.java)
        master.enter("4321")
        returnResult(types, master)
        assertFalse(types.isFinishing)
        assertEquals(app.getString(R.string.pin), prefs.getValue("FINAL_SECURITY_TYPE", ""))
    }

    @Test
    fun forgotFingerprintTakesTheMasterCodeThenOpensHome() {
        prefs.setValue("IS_FINGER_LOCK", true)
        prefs.setValue("FINAL_SECURITY_TYPE", app.getString(R.string.finger_lock))
        // No finger enrolled: the lock's link is the way on.
        val (_, master) = forgotOn(FingerLockActivity::class.java) { it.binding.header.forgotText.apply { assertEquals(View.VISIBLE, visibility) } }
        // A wrong code shows passwordNotMatch and opens nothing.
        master.enter("1111")
        assertEquals(app.getString(R.string.passwordNotMatch), master.binding.pinLayout.tvError.text.toString())
        assertNull(shadowOf(master).nextStartedActivity)
        idle(1)
        // With fingerprint there is no secret to reset: the right code opens home directly.
        master.enter("4321")
        next(master, MainActivity::class.java)
    }

    @Test
    fun forgotPinTakesTheMasterCodeThenANewPinUnlocks() {
        chosen(R.string.pin, "pin_password", "1234", "is_pin_set")
        // labelThirteen is the PIN screen's forgot link.
        val (lock, master) = forgotOn(PinActivity::class.java) { it.binding.layoutPin.labelThirteen }

        master.enter("1111")
        assertEquals(app.getString(R.string.passwordNotMatch), master.binding.pinLayout.tvError.text.toString())
        assertNotNull(master.binding.pinLayout.dotsContainer.animation)
        assertTrue(vibrating(master))
        // A wrong code leaves the PIN set, with the same shake and vibration the PIN screen uses.
        assertTrue(prefs.getValue("is_pin_set", false))
        assertNull(shadowOf(master).nextStartedActivity)
        idle(1)

        master.enter("4321")
        // The right code clears is_pin_set and opens PIN set-up again, marked by the reset extra.
        assertFalse(prefs.getValue("is_pin_set", false))
        val reset = next(master, PinActivity::class.java)
        assertTrue(reset.intent.getBooleanExtra(StorageConfig.resetPasswordKey, false))
        reset.enter("5678"); idle(1); reset.enter("5678")
        assertTrue(reset.isFinishing)
        // The reset screen finishes on its own, and the lock still open behind it accepts the new
        // PIN.
        lock.enter("5678")
        next(lock, MainActivity::class.java)
    }

    @Test
    fun forgotPasswordTakesTheMasterCodeThenANewPasswordUnlocks() {
        chosen(R.string.password, "digits_password", "secret", "is_password_set")
        // The divider view is the password screen's forgot link; the right code clears
        // is_password_set.
        val (lock, master) = forgotOn(PasswordActivity::class.java) { it.binding.searchInclude.divider }
        master.enter("4321")
        assertFalse(prefs.getValue("is_password_set", false))

        val reset = next(master, PasswordActivity::class.java)
        // The reset screen saves the new password and finishes; the original lock then accepts it.
        reset.save("fresh", "fresh")
        assertTrue(reset.isFinishing)
        lock.save("fresh")
        next(lock, MainActivity::class.java)
    }

    @Test
    fun forgotPatternTakesTheMasterCodeThenANewPatternUnlocks() {
        // labelOne is the pattern screen's forgot link.
        val (lock, master) = forgotOn(PatternActivity::class.java) { it.binding.drawerInclude.labelOne }
        master.enter("4321")
        assertFalse(prefs.getValue("is_pattern_set", false))

        val reset = next(master, PatternActivity::class.java)
        // A new four-dot pattern drawn twice finishes the reset; the old lock then accepts it, and
        // is_pattern_set is true again.
        draw(reset.binding.drawerInclude.firstLock, 7, 8, 9, 6)
        draw(reset.binding.drawerInclude.firstLock, 7, 8, 9, 6)
        assertTrue(reset.isFinishing)
        draw(lock.binding.drawerInclude.firstLock, 7, 8, 9, 6)
        next(lock, MainActivity::class.java)
        assertTrue(prefs.getValue("is_pattern_set", false))
    }
}
