/*
 * Puts one facade over a device object and the OLA classes. Device settings, NFC input and
 * card-data exports go to a Dev built from the listener, while EMV tag access, public key
 * management and the contactless flow go to OlaEmv, OlaContactless and Ola or to this instance's
 * OlaPublicKey. Results come back as OlaError values, and outputs are written into
 * Holders.SingleObjectHolder arguments that the caller supplies and reads afterwards. Construction
 * creates the Dev and reads the OLA version strings and system value once.
 */
package ca.dalrerix.agnos.sdk

import android.app.Activity
import android.nfc.Tag
import android.nfc.tech.IsoDep

import ca.dalrerix.agnos.impl.Dev
import ca.dalrerix.agnos.impl.ola.Ola
import ca.dalrerix.agnos.impl.ola.OlaContactless
import ca.dalrerix.agnos.impl.ola.OlaEmv
import ca.dalrerix.agnos.sdk.ola.OlaPublicKey
import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.BCD
import ca.dalrerix.agnos.sdk.ola.types.OlaCvmEmv
import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders

import kotlin.jvm.JvmOverloads

/**
 * Agnos SDK
 * Thin wrapper around the device and OLA APIs.
 */
class Agnos(listener: DevListener) {
    /**
     * Target of every device-side call below; it is created in init from the constructor listener,
     * and later calls such as setListener only forward to it.
     */
    private var dev: Dev
    /**
     * There is one OlaPublicKey per Agnos, created with the object; every olaPublicKey method
     * below calls this same instance, whereas the EMV and contactless methods call OlaEmv and
     * OlaContactless directly.
     */
    private val publicKey = OlaPublicKey()
    /**
     * These are read once in init, so they keep the same values for the life of this object.
     */
    val olaApiVersion: String
    val olaImplementationVersion: String
    val olaAgnosVersions: String
    /**
     * Set in init from Ola.getSystem and read again after olaArkosAsysInit.
     */
    private var system: Long

    fun setActivity(activity: Activity) {
        dev.setActivity(activity)
    }

    fun clearActivity() {
        dev.clearActivity()
    }

    @JvmOverloads
    fun initialize(overwriteConfigFile: Boolean = true) {
        dev.initialize(overwriteConfigFile)
    }

    fun terminate() {
        dev.terminate()
    }

    fun setFullForward(b: Boolean) {
        dev.setFullForward(b)
    }

    fun setCardCommTimeout(i: Int) {
        dev.setCardCommTimeout(i)
    }

    fun setDisplayToast(b: Boolean) {
        dev.setDisplayToast(b)
    }

    fun setReleaseAdapter(b: Boolean) {
        dev.setReleaseAdapter(b)
    }

    fun setNoPlatformSounds(b: Boolean) {
        dev.setNoPlatformSounds(b)
    }

    fun setKeyIn(b: Boolean) {
        dev.setKeyIn(b)
    }

    fun setNfcTag(tag: Tag) {
        dev.setNfcTag(tag)
    }

    fun setNfcIsoDep(tech: IsoDep) {
        dev.setNfcIsoDep(tech)
    }

    fun exportCardData(): ByteArray {
        return dev.exportCardData()
    }

    fun exportHashedPAN(): ByteArray {
        return dev.exportHashedPAN()
    }

    fun exportKCV(): ByteArray {
        return dev.exportKCV()
    }

    fun destr() {
        dev.dev_destr()
    }

    fun setListener(listener: DevListener) {
        dev.setListener(listener)
    }

    fun setPerformRemoval(performRemoval: Boolean) {
        dev.setPerformRemoval(performRemoval)
    }

    fun technoPolling(paymentSystem: Int): Int {
        return dev.technoPolling(paymentSystem)
    }

    fun olaInitializeAtStartUp(abstractL3: ByteArray): OlaError {
        return Ola.initializeAtStartUp(abstractL3)
    }

    fun olaArkosAsysInit(kPlatform: Any, instances: String) {
        Ola.arkosAsysInit(kPlatform, instances)
        // Refreshed after the init call, so the stored value is the one Ola reports once that init
        // has run.
        system = Ola.getSystem()
    }

    fun olaEmvSetTag(tag: Int, value: ByteArray): OlaError {
        return OlaEmv.setTag(tag, value)
    }

    /**
     * Output goes into the data holder rather than the return value, which carries the OlaError
     * status.
     */
    fun olaEmvGetTag(tag: Int, data: Holders.SingleObjectHolder<ByteArray?>): OlaError {
        return OlaEmv.getTag(tag, data)
    }

    fun olaEmvGetCVMResults(cvmHolder: Holders.SingleObjectHolder<OlaCvmEmv?>): OlaError {
        return OlaEmv.getCVMResults(cvmHolder)
    }

    fun olaPublicKeyFlush() {
        publicKey.flush()
    }

    fun olaPublicKeyAdd(
        contentHolder: PublicKeyData,
        compatibilities: ByteArray?,
        replaced: Holders.SingleObjectHolder<Boolean?>
    ): OlaError {
        return publicKey.add(contentHolder, compatibilities, replaced)
    }

    /**
     * Searches with the keyReference passed in together with regIDAndPKI; the call still runs on
     * this instance's publicKey, not on keyReference.
     */
    fun olaPublicKeyFind(
        keyReference: OlaPublicKey,
        regIDAndPKI: ByteArray
    ): OlaError {
        return publicKey.find(keyReference, regIDAndPKI)
    }

    /**
     * All three arguments pass unchanged to publicKey.getNextID; the two holders are where its
     * outputs appear.
     */
    fun olaPublicKeyGetNextID(
        look_after_null_or_forbidden_RID: Boolean,
        riD_Holder: Holders.SingleObjectHolder<Byte?>,
        keyPI_Holder: Holders.SingleObjectHolder<Byte?>
    ): OlaError {
        return publicKey.getNextID(
            look_after_null_or_forbidden_RID,
            riD_Holder,
            keyPI_Holder
        )
    }

    fun olaPublicKeyCommit(): OlaError {
        return publicKey.commit()
    }

    /**
     * Unlike the add methods, the flush and commit wrappers return nothing, so no OlaError status
     * is available from them.
     */
    fun olaContactlessFlushAIDSupported() {
        OlaContactless.flushAIDSupported()
    }

    fun olaContactlessAddAIDSupported(
        aid: AID,
        isPartial: Boolean,
        applicationVersion: Byte,
        ksSet: ByteArray
    ): OlaError {
        return OlaContactless.addAIDSupported(aid, isPartial, applicationVersion, ksSet)
    }

    /**
     * The three BCD limits may be null and are passed on as null; every argument goes to
     * OlaContactless.addDRLSupported in the same order.
     */
    fun olaContactlessAddDRLSupported(
        drlData: ByteArray,
        appTransactionLimit: BCD?,
        cv_limit: BCD?,
        ct_limit: BCD?,
        usePublicData: Boolean,
        usePrivatedData: Boolean,
        repetitiveTime: Int
    ): OlaError {
        return OlaContactless.addDRLSupported(
            drlData,
            appTransactionLimit,
            cv_limit,
            ct_limit,
            usePublicData,
            usePrivatedData,
            repetitiveTime
        )
    }

    fun olaContactlessCommitSupportedAIDs() {
        OlaContactless.commitSupportedAIDs()
    }

    fun olaContactlessBuildCandidateList(data: Holders.SingleObjectHolder<Int?>): OlaError {
        return OlaContactless.buildCandidateList(data)
    }

    /**
     * candIdx is handed through unchanged, and this wrapper does no bounds check on it.
     */
    fun olaContactlessGetTagFromCandidate(
        candIdx: Int,
        tag: Int,
        data: Holders.SingleObjectHolder<ByteArray?>
    ): OlaError {
        return OlaContactless.getTagFromCandidate(candIdx, tag, data)
    }

    fun olaContactlessFinalSelectCandidate(
        candIdx: Int,
        acquirerIDRequired: Holders.SingleObjectHolder<Byte?>
    ): OlaError {
        return OlaContactless.finalSelectCandidate(candIdx, acquirerIDRequired)
    }

    fun olaContactlessGetCardPreferredLanguage(language: Holders.SingleObjectHolder<CharArray?>): OlaError {
        return OlaContactless.getCardPreferredLanguage(language)
    }

    fun olaContactlessPreprocess(): OlaError {
        return OlaContactless.preprocess()
    }

    fun olaContactlessDoTransaction(): OlaError {
        return OlaContactless.doTransaction()
    }

    fun olaContactlessClean() {
        OlaContactless.clean()
    }

    /**
     * This getter and the next three follow one pattern: the result object is written into the
     * holder, and the OlaError is the status.
     */
    fun olaContactlessGetOutcome(outcomeParameter: Holders.SingleObjectHolder<OlaOutcomeParameter?>): OlaError {
        return OlaContactless.getOutcome(outcomeParameter)
    }

    fun olaContactlessGetUIRequestUponOutcome(uiRequestUponOutcome: Holders.SingleObjectHolder<OlaUiRequest?>): OlaError {
        return OlaContactless.getUIRequestUponOutcome(uiRequestUponOutcome)
    }

    fun olaContactlessGetUIRequestRestart(uiRequestRestart: Holders.SingleObjectHolder<OlaUiRequest?>): OlaError {
        return OlaContactless.getUIRequestRestart(uiRequestRestart)
    }

    fun olaContactlessGetErrorIndicator(errorIndication: Holders.SingleObjectHolder<OlaErrorIndicator?>): OlaError {
        return OlaContactless.getErrorIndicator(errorIndication)
    }

    /**
     * Creates an Agnos SDK instance
     */
    init {
        // Runs after the property initializers above, so publicKey already exists; dev is created
        // first, and then the OLA values are read through static Ola calls.
        dev = Dev(listener)
        olaApiVersion = Ola.getApiVersion()
        olaImplementationVersion = Ola.getImplementationVersion()
        olaAgnosVersions = Ola.getAgnosVersions()
        system = Ola.getSystem()
    }
}
