package com.sylatix.terminalsdk.objects;

/**
 * The ContactBehavior class properties determine the behavior of a contact interface.
 */
public class ContactBehavior 
{
	/** PSE is supported. */
	private boolean pseSupported = true;
	
	/** Get Data PTC is supported. */
	private boolean getDataPtcSupported = true;
	
	/** Whether the transaction is to be forced online. */
	private boolean forcedOnline = false;
	
	/** CDA Mode of Operation. */
	private CdaMode cdaMode = CdaMode.MODE1;
	
	/** The forced acceptance status. */
	private boolean forcedAcceptance = false;
	
	/** The forced transaction type. */
	private byte forcedTransactionType = 0;
	
	/** The cda failure detection before taa. */
	private boolean cdaFailureDetectionBeforeTAA = true;
	
	/** The cda mode never at gen ac1 arqc. */
	private boolean cdaModeNeverAtGenAC1Arqc = false;
	
	/** The cda mode never at gen ac2 tc. */
	private boolean cdaModeNeverAtGenAC2Tc = false;
	
	/** The default action codes prior to first gen ac. */
	private boolean processDefaultActionCodesPriorToFirstGenAC = true;
	
	/** The default action codes post first gen ac. */
	private boolean processDefaultActionCodesPostFirstGenAC = true;
	
	/** The default ac procedure behavior. */
	private boolean defaultACProcedureBehavior = false;
	
	/** The advice supported. */
	private boolean adviceSupported = true;
	
	/** The exception file check supported. */
	private boolean exceptionFileCheckSupported =true;
	
	/** Script length greater than 128 bytes. */
	private boolean scriptLengthGreaterThan128Bytes =true;
	
	/** The certificate revocation supported. */
	private boolean certificateRevocationSupported=false;
	
	/**
	 * Cda mode results. MODE3 and MODE4 set the flag.
	 *
	 * @return true if CDA is never at GenAC1 ARQC
	 */
	public final boolean cdaModeOfOperationNeverAtGenAC1Arqc()
	{
		if(cdaMode==CdaMode.MODE3||cdaMode==CdaMode.MODE4)
		{
			cdaModeNeverAtGenAC1Arqc=true;
		}
		else
		{
			cdaModeNeverAtGenAC1Arqc=false;
		}
		return cdaModeNeverAtGenAC1Arqc;
	}
	
	/**
	 * Cda mode results. MODE2 and MODE3 set the flag.
	 *
	 * @return true if CDA is never at GenAC2 TC
	 */
	public final boolean cdaModeOfOperationNeverAtGenAC2Tc()
	{
		if(cdaMode==CdaMode.MODE2||cdaMode==CdaMode.MODE3)
		{
			cdaModeNeverAtGenAC2Tc=true;
		}
		else
		{
			cdaModeNeverAtGenAC2Tc=false;
		}
		return cdaModeNeverAtGenAC2Tc;
	}
	
	
	
	/**
	 * Detect cda failure before taa.
	 *
	 * @return true if CDA failure is to be detected before Terminal Action Analysis
	 */
	public final boolean detectCdaFailureBeforeTAA()
	{
		return cdaFailureDetectionBeforeTAA;
	}
	
	/**
	 * Force acceptance status.
	 *
	 * @return true if Force Acceptance Status capability set
	 */
	public final boolean forcedAcceptance()
	{
		return forcedAcceptance;
	}
	
	/**
	 * Gets the default action code procedure behavior.
	 *
	 * @return true if Default Action Code procedure is to be performed
	 */
	public final boolean getDefaultACProcedureBehavior()
	{
		return defaultACProcedureBehavior;
	}
	
	/**
	 * Gets the forced transaction type.
	 *
	 * @return the requested transaction type
	 */
	public byte getForcedTransactionType()
	{
		return forcedTransactionType;
	}
	
	/**
	 * Checks if is advice supported.
	 *
	 * @return true if Advice supported
	 */
	public final boolean isAdviceSupported()
	{
		return adviceSupported;
	}
	
	/**
	 * Checks if certificate revocation is supported.
	 *
	 * @return true if certificate revocation is supported
	 */
	public final boolean isCertificateRevocationSupported()
	{
		return certificateRevocationSupported;
	}
	
	/**
	 * returns true if exception file check is supported
	 *
	 * @return true if exception file check is supported
	 */
	public final boolean isExceptionFileCheckSupported()
	{
		return exceptionFileCheckSupported;
	}
	
	/**
	 * Checks if Get Data PTC is supported.
	 *
	 * @return true if Get Data PTC is supported
	 */
	public final boolean isGetDataPTCSupported()
	{
		return getDataPtcSupported;
	}
	
	/**
	 * returns true if script length is greater than 128 bytes
	 *
	 * @return true if script length is greater than 128 bytes
	 */
	public final boolean isScriptLengthGreaterThan128Bytes()
	{
		return scriptLengthGreaterThan128Bytes;
	}
	
	/**
	 * Checks if default action codes are processed after the first Gen AC.
	 *
	 * @return true if default action codes are processed post first Gen AC
	 */
	public final boolean processDefaultActionCodesPostFirstGenAC()
	{
		return processDefaultActionCodesPostFirstGenAC;
	}
	
	/**
	 * Checks if default action codes are processed before the first Gen AC.
	 *
	 * @return true if default action codes are processed prior to first Gen AC
	 */
	public final boolean processDefaultActionCodesPriorToFirstGenAC()
	{
		return processDefaultActionCodesPriorToFirstGenAC;
	}
	
	
	/**
	 * Checks if PSE is supported.
	 *
	 * @return true if PSE is supported
	 */
	public final boolean pseIsSupported()
	{
		return pseSupported;
	}
	
	/**
	 * Checks if the transaction is to be forced online.
	 *
	 * @return true if the transaction is to be forced online
	 */
	public final boolean transactionIsToBeForcedOnline()
	{
		return forcedOnline;
	}
	
	/**
	 * Updates the advice support.
	 *
	 * @param adviceSupport the new advice support
	 */
	public void updateAdviceSupport(boolean adviceSupport)
	{
		adviceSupported = adviceSupport;
	}
	
	/**
	 * Sets cda check before issuing TAA
	 *
	 * @param cdaFailureDetectionBeforeTAA the new cda failure detection before taa 
	 */
	public void updateCdaFailureDetectionBeforeTAA(boolean cdaFailureDetectionBeforeTAA)
	{
		this.cdaFailureDetectionBeforeTAA = cdaFailureDetectionBeforeTAA;
	}
	
	/**
	 * set the CDA mode of operation
	 *
	 * @param mode of operation
	 */
	public void updateCdaModeOfOperation(CdaMode mode)
	{
		cdaMode = mode;
	}
	
	/**
	 * updates the certificate revocation supported flag
	 *
	 * @param certificateRevocation the new certificate revocation supported
	 */
	public void updateCertificateRevocationSupport(boolean certificateRevocation)
	{
		certificateRevocationSupported = certificateRevocation;
	}
	
	/**
	 * updates the default action codes behavior
	 *
	 * @param defaultAC the new default action codes procedure
	 */
	public void updateDefaultACProcedure(boolean defaultAC)
	{
		defaultACProcedureBehavior = defaultAC;
	}
	
	/**
	 *set the post first generate Ac behavior to action codes
	 * 
	 * @param behavior the new default action codes post first gen ac
	 */
	public void updateDefaultActionCodesPostFirstGenAC(boolean behavior)
	{
		processDefaultActionCodesPostFirstGenAC = behavior;
	}
	
	/**
	 * sets the pre-first generate AC behaviour to action codes
	 *
	 * @param behaviour the new default action codes prior to first gen ac
	 */
	public void updateDefaultActionCodesPriorToFirstGenAC(boolean behaviour)
	{
		processDefaultActionCodesPriorToFirstGenAC = behaviour;
	}
		
	/**
	 * sets the exception file check supported flag
	 *
	 * @param exceptionFileCheckSupport the new exception file check supported
	 */
	public void updateExceptionFileCheckSupport(boolean exceptionFileCheckSupport)
	{
		exceptionFileCheckSupported = exceptionFileCheckSupport;
	}
	/**
	 * Updates the force acceptance status
	 *
	 * @param forceAcceptance the new force acceptance status
	 */
	public void updateForceAcceptanceStatus(boolean forceAcceptance)
	{
		forcedAcceptance = forceAcceptance;
	}
	
	/**
	 * updates forced online capability
	 *
	 * @param forceOnline the new updated force online capability
	 */
	public void updateForceOnlineCapability(boolean forceOnline)
	{
		forcedOnline = forceOnline;
	}
	
	/**
	 * sets the requested transaction type
	 *
	 * @param transactionType the new updated transaction type
	 */
	public void updateForceTransactionType(byte transactionType)
	{
		forcedTransactionType = transactionType;
	}
	
	
	/**
	 * Updates the Get Data PTC support
	 *
	 * @param GetDataPTC the new get data ptc supported
	 */
	public void updateGetDataPTCSupport(boolean GetDataPTC)
	{
		getDataPtcSupported = GetDataPTC;
	}
	
	/**
	 * 
	 * sets support for script lengths > 128bytes
	 *
	 * @param scriptLength the new issuer script length support greater than 128 bytes
	 */
	public void updateIssuerScriptLengthSupportGreaterThan128Bytes(boolean scriptLength) 
	{
		scriptLengthGreaterThan128Bytes=scriptLength;
	}
	
	/**
	 * update PSE support
	 *
	 * @param PSE the new pse support
	 */
	public void updatePseSupport(boolean PSE)
	{
		pseSupported = PSE;
	}

	
	/**
	 * an enumeration class used in ContactBehaviour to define the supported CDA modes
	 */
	public enum CdaMode{MODE1,MODE2,MODE3,MODE4;} 
	

	
}
