/*
 * Maps one row of PCMM.PCMM_PATIENT to a Hibernate entity holding a patient's names, SSN, birth
 * and death dates, address and flags. It has lazy links to gender, SSN verification status,
 * per-station VistaPatient rows, PCP requests and assignments. It also defines three native search
 * queries that join patients to their station rows. Dates are kept twice, as a LocalDate and as
 * the raw VistA-format string; the setVista* setters write both, and the getVista* getters lazily
 * rebuild a cached VistaDate from the raw string. Display getters return SENSTIVE_DISPLAY for
 * sensitive patients when the static maskSensitive flag is on, and equality, hashing and ordering
 * rest on ICN and last name.
 */
package gov.va.med.pcmm.model.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.lookup.sds.Gender;
import gov.va.med.pcmm.model.lookup.sds.SSNVerificationStatus;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.pcmm.util.StringUtil;
import gov.va.med.pcmm.web.conversion.json.LocalDateSerializer;
import gov.va.med.pcmm.web.conversion.json.VistaDateSerializer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.OneToMany;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "PCMM_PATIENT", schema = "PCMM")
@AttributeOverrides({
        // The id property inherited from the superclass is stored in PCMM_PATIENT_ID.
        @AttributeOverride(name = "id", column = @Column(name = "PCMM_PATIENT_ID")), })
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@NamedNativeQueries({
        // All three queries select the same columns, join each patient to its PCMM_VISTA_PATIENT
        // rows at :sta3n, drop ICNs starting with Q, and use DISTINCT to collapse duplicate joined
        // rows. findPatientsByName uses :lastNameStartsWith as a raw LIKE pattern, so the caller
        // supplies any wildcard. The SQL Server ISNULL turns a null :firstNameStartsWith into '',
        // so a null or empty value skips the first-name test. Only that query left-joins gender,
        // so patients with no gender row still match.
        @NamedNativeQuery(name = "findPatientsByFullSSN", query = "SELECT DISTINCT pat.PCMM_PATIENT_ID, "
                +
                "\tpat.SENSITIVE_PATIENT_IND, " +
                "\tpat.FIRST_NAME, " +
                "\tpat.MIDDLE_NAME, " +
                "\tpat.LAST_NAME, " +
                "\tpat.SUFFIX, " +
                "\tpat.SSN, " +
                "\tg.NAME, " +
                "\tpat.BIRTH_DATE_VISTA_FORMAT, " +
                "\tvp.DEATH_DATE_VISTA_FORMAT, " +
                "\tpat.ADDR_CITY, " +
                "\tpat.ADDR_STATE, " +
                " vp.dfn_original, " +
                " pat.BIRTH_DATE, " +
                " pat.DEATH_DATE " +
                " FROM PCMM.PCMM_PATIENT pat " +
                " JOIN PCMM.PCMM_VISTA_PATIENT vp ON pat.PCMM_PATIENT_ID = vp.PCMM_PATIENT_ID " +
                " JOIN sdsadm.STD_GENDER g on pat.GENDER_ID = g.id " +
                " WHERE pat.ICN not like 'Q%' AND pat.SSN = :exactSSN AND vp.sta3n = :sta3n ", resultSetMapping = "dummyPatient"),
        @NamedNativeQuery(name = "findPatientsByLastNameInitialAndSSN", query = "SELECT DISTINCT pat.PCMM_PATIENT_ID, "
                +
                "\tpat.SENSITIVE_PATIENT_IND, " +
                "\tpat.FIRST_NAME, " +
                "\tpat.MIDDLE_NAME, " +
                "\tpat.LAST_NAME, " +
                "\tpat.SUFFIX, " +
                "\tpat.SSN, " +
                "\tg.NAME, " +
                "\tpat.BIRTH_DATE_VISTA_FORMAT, " +
                "\tvp.DEATH_DATE_VISTA_FORMAT, " +
                "\tpat.ADDR_CITY, " +
                "\tpat.ADDR_STATE, " +
                " vp.dfn_original, " +
                " pat.BIRTH_DATE, " +
                " pat.DEATH_DATE " +
                " FROM PCMM.PCMM_PATIENT pat " +
                " JOIN PCMM.PCMM_VISTA_PATIENT vp ON pat.PCMM_PATIENT_ID = vp.PCMM_PATIENT_ID " +
                " JOIN sdsadm.STD_GENDER g on pat.GENDER_ID = g.id " +
                " WHERE pat.ICN not like 'Q%' and pat.LASTNAME_SSN = :lastNameInitialAndSSN " +
                " AND vp.sta3n = :sta3n ",
                resultSetMapping = "dummyPatient"),
        @NamedNativeQuery(name = "findPatientsByName", query = "SELECT DISTINCT pat.PCMM_PATIENT_ID, "
                +
                "\tpat.SENSITIVE_PATIENT_IND, " +
                "\tpat.FIRST_NAME, " +
                "\tpat.MIDDLE_NAME, " +
                "\tpat.LAST_NAME, " +
                "\tpat.SUFFIX, " +
                "\tpat.SSN, " +
                "\tg.NAME, " +
                "\tpat.BIRTH_DATE_VISTA_FORMAT, " +
                "\tvp.DEATH_DATE_VISTA_FORMAT, " +
                "\tpat.ADDR_CITY, " +
                "\tpat.ADDR_STATE, " +
                " vp.dfn_original, " +
                " pat.BIRTH_DATE, " +
                " pat.DEATH_DATE " +
                " FROM PCMM.PCMM_PATIENT pat " +
                " JOIN PCMM.PCMM_VISTA_PATIENT vp ON pat.PCMM_PATIENT_ID = vp.PCMM_PATIENT_ID " +
                " LEFT OUTER JOIN sdsadm.STD_GENDER g on pat.GENDER_ID = g.id " +
                " WHERE pat.ICN not like 'Q%' and pat.LAST_NAME LIKE :lastNameStartsWith " +
                " and (ISNULL(:firstNameStartsWith, '') = '' or pat.FIRST_NAME LIKE :firstNameStartsWith) " +
                " AND vp.sta3n = :sta3n ",
                resultSetMapping = "dummyPatient") })
@SqlResultSetMapping(name = "dummyPatient")
public class Patient extends AbstractPCMMPersistentWithVersion<Patient> implements Comparable<Patient> {
    // When set, display values of sensitive patients are masked
    private static boolean maskSensitive = false;

    private static final long serialVersionUID = -1207845227302313398L;

    // Returned in place of SSN, last-four and date text by every masking branch below.
    public static final String SENSTIVE_DISPLAY = "*SENSITIVE*";
	
    // 1:1 mappings
    private Gender gender;

    private SSNVerificationStatus ssnVerificationStatus;
    
    // Scalars
    @JsonProperty
    private String firstName;
    @JsonProperty
    private String middleName;
    @JsonProperty
    private String lastName;
    private String pseudoSsn;
    private String ssn;
    // Holds the same date as birthDateFromVista, normalized; setVistaBirthDate writes both so they
    // stay in step.
    private LocalDate birthDate;
    private String birthDateFromVista;
    // Cache built from birthDateFromVista on the first getVistaBirthDate call; not a column.
    private VistaDate vistaBirthDate;
    
    // Normalized twin of deathDateFromVista, written together with it by setVistaDeathDate.
    private LocalDate deathDate;
    private String deathDateFromVista;
    // Cache built from deathDateFromVista by getVistaDeathDate; reset to null by
    // setVistaDeathDate.
    private VistaDate vistaDeathDate;
    
    private String formerLastName;
    private String prefix;
    private String suffix;
    @JsonProperty
    private String vpidValue;
    private String emailAddress;
    private String addressCity;
    private String addressState;
    @JsonProperty
    private String phone;

    private boolean verified;
    private boolean roiSigned;
    
    @JsonProperty
    private boolean sensitivePatient;

	private String homeStationNumber;
	
	// Key for equals, hashCode and compareTo, and the value tested by isQuasiPatient.
	private String ICN;

	private String baseICN;

	// Read-only mirror of LASTNAME_SSN, the column that findPatientsByLastNameInitialAndSSN
	// compares with its parameter.
	private String lastInitialPlusLast4Ssn;

    // One to many fields
    private SortedSet<MultiPCP> multiplePCPRequests;
    
    // Kept in natural order; the getter creates it empty on demand, so lookups can iterate without
    // a null check.
    private SortedSet<VistaPatient> vistaPatients;
    
    private List<PatientAssignment> assignments;
    
    // Both instance display-name getters route through this, so name formatting is controlled by
    // StringUtil.getDisplayName in one place.
    public static String getDisplayName(String prefix, String firstName, String middleName, String lastName, String suffix) {
        return StringUtil.getDisplayName(true, prefix, firstName, middleName, lastName, suffix);
    }

    // Masks only when the patient is sensitive and maskSensitive is also on. Otherwise a
    // 9-character value is dashed, for example "123456789" becomes "123-45-6789", and any other
    // length, including null, is returned unchanged.
    public static String getSsnDisplay(boolean sensitivePatient, String ssn) {
    		if (sensitivePatient && maskSensitive) {
    		    return SENSTIVE_DISPLAY;
    		}
    		
    		String ssnDisplayable = ssn;
    		if (ssn != null && ssn.length() == 9) {
    		    ssnDisplayable = getSsnUnmaskedFormatted(ssn);
    		}
    		return ssnDisplayable;
    }
    
    public static String getSsnUnmaskedFormatted(String ssn) {
        String ssnUnmaskedFormatted = ssn;
        if (ssn != null && ssn.length() == 9) {
            // The dash at 5 goes in first so index 3 still points at the original position:
            // "123456789" becomes "12345-6789", then "123-45-6789". Reversing the order would need
            // index 6 for the second dash.
            ssnUnmaskedFormatted = new StringBuilder(ssn).insert(5, '-').insert(3, '-').toString();
        }
        return ssnUnmaskedFormatted;
    }
    
    // Unlike the SSN methods, this masks whenever sensitive is true, regardless of maskSensitive.
    // Null or empty input gives "", and anything else is parsed as a VistaDate and described in
    // the given zone.
    public static String getVistaDateDisplay(boolean sensitive, String dateFromVista, ZoneId patientZone) {
        if (sensitive) {
            return SENSTIVE_DISPLAY;
        } else if (StringUtils.isEmpty(dateFromVista)) {
            return "";
        } else {
            return new VistaDate(dateFromVista).getDescriptionWithZone(patientZone);
        }
    }
    
    /**
     * VistaDate-friendly death date getter for presentation.
     */
    @JsonSerialize(using = VistaDateSerializer.class)
    @JsonProperty
    @Transient
    public VistaDate getVistaDeathDate() {
        // While the raw string is null the cache stays null, so each call checks again.
        if (vistaDeathDate == null) {
            String deathDateFromVista = getDeathDateFromVista();
            if (deathDateFromVista != null) {
                vistaDeathDate = new VistaDate(deathDateFromVista);
            }
        }
        return vistaDeathDate;
    }
    
    /**
     * True when the ICN starts with "Q".
     */
    @JsonProperty
    @Transient
    public boolean isQuasiPatient() {
        // A null ICN gives false; true marks the same ICNs the search queries exclude.
        return (ICN != null) && ICN.startsWith("Q") ? true : false;
    }

    public void setVistaDeathDate(VistaDate vistaDate) {
        // Clearing the cache makes the next getVistaDeathDate rebuild it from the newly stored
        // original; a null argument clears both stored forms.
        this.vistaDeathDate = null;
        if (vistaDate == null) {
            setDeathDate(null);
            setDeathDateFromVista(null);
        } else {
            // The LocalDate column gets the normalized value, while the raw VistA string is kept
            // so the date can be re-parsed later.
            setDeathDate(vistaDate.getNormalizedAsLocalDate());
            setDeathDateFromVista(vistaDate.getOriginal());
        }
    }
    

    @JsonSerialize(using = VistaDateSerializer.class)
    @JsonProperty
    @Transient
    public VistaDate getVistaBirthDate() {
        if (vistaBirthDate == null) {
            String birthDateFromVista = getBirthDateFromVista();
            if (birthDateFromVista != null) {
                vistaBirthDate = new VistaDate(birthDateFromVista);
            }
        }
        return vistaBirthDate;
    }
    
    public void setVistaBirthDate(VistaDate vistaDate) {
        // Same pattern as setVistaDeathDate: drop the cache, then write both the normalized
        // LocalDate and the original VistA string, or null both.
        this.vistaBirthDate = null;
        if (vistaDate == null) {
            setBirthDate(null);
            setBirthDateFromVista(null);
        } else {
            setBirthDate(vistaDate.getNormalizedAsLocalDate());
            setBirthDateFromVista(vistaDate.getOriginal());
        }
    }
    
    @Transient
    @JsonProperty
    public String getSsnDisplay() {
        // Same rule as the static getSsnDisplay, but read from this instance's sensitivity flag
        // and ssn.
        if (isSensitivePatient() && maskSensitive) {
            return SENSTIVE_DISPLAY;
        }
        
        String ssnDisplayable = ssn;
        if (ssn != null && ssn.length() == 9) {
            ssnDisplayable = getSsnUnmaskedFormatted();
        }
        return ssnDisplayable;
    }
    
    @Transient
    @JsonProperty
    public String getSsnUnmaskedFormatted() {
        // Not masked even for sensitive patients, and it is exposed to JSON.
        return getSsnUnmaskedFormatted(getSsn());
    }
    
    @Transient
    @JsonProperty
    public String getSsnLastFour() {
        if (isSensitivePatient() && maskSensitive) {
            return SENSTIVE_DISPLAY;
        }
        // For "123456789" this yields "6789"; a value of any other length, or null, is returned
        // whole.
        return ssn != null && ssn.length() == 9 ? ssn.substring(ssn.length() - 4, ssn.length()) : ssn;
    }

    @Transient
    @JsonProperty
    public String getBirthDateDisplay() {
        if (isSensitivePatient() && maskSensitive) {
            return SENSTIVE_DISPLAY;
        }
        // The unmasked description is "" when no VistA birth date is stored, and is then passed to
        // DateUtils.dateFormatDefault.
        return DateUtils.dateFormatDefault(getBirthDateUnmaskedFormatted());
    }
    
    @Transient
    @JsonProperty
    public String getBirthDateUnmaskedFormatted() {
        VistaDate birthDate = getVistaBirthDate();
        // Never null: a missing VistA birth date gives "".
        return birthDate == null ? "" : birthDate.getDescription();
    }

    @Transient
    @JsonProperty
    public String getDeathDateDisplay() {
        if (isSensitivePatient() && maskSensitive) {
            return SENSTIVE_DISPLAY;
        }
        // Same shape as getBirthDateDisplay, using the death date.
        return DateUtils.dateFormatDefault(getDeathDateUnmaskedFormatted());
    }
    
    @Transient
    @JsonProperty
    public String getDeathDateUnmaskedFormatted() {
        VistaDate deathDate = getVistaDeathDate();
        // Never null: a missing VistA death date gives "".
        return deathDate == null ? "" : deathDate.getDescription();
    }

    @Transient
    @JsonProperty
    public String getDisplayNameLastFirst() {
        // Produces the same output as getDisplayName, since both pass the same instance fields to
        // the static formatter.
        return getDisplayName(prefix, firstName, middleName, lastName, suffix);
    }

    @Transient
    @JsonProperty
    public String getDisplayName() {
        return getDisplayName(prefix, firstName, middleName, lastName, suffix);
    }

    @Transient
    @JsonProperty
    public String getDisplayNameLastFirstAndSSNLast4() {
        // Not masked for sensitive patients. Math.max keeps a short SSN from throwing, so "12"
        // gives "xxx-xx-12", while a 9-digit SSN ending 6789 gives "Name (xxx-xx-6789)".
        return getDisplayNameLastFirst() + " ("
                + (getSsn() == null ? "unknown SSN" : "xxx-xx-" + getSsn().substring(Math.max(0, getSsn().length() - 4)))
                + ")";
    }
    
    /**
     * Gets the VistaPatient for the given station number, null if not found
     * 
     * @return the VistaPatient
     */
    @Transient
    public VistaPatient getVistaPatientForStationNumber(String stationNumber) {
        // Normalizing first lets callers pass either form of station number. Each VistaPatient
        // needs an institution with a non-null station number, and the first match in natural
        // order is returned.
        stationNumber = StationsUtil.getThreeDigitStationNumber(stationNumber);
        for (VistaPatient vistaPatient : getVistaPatients()) {
            if (vistaPatient.getInstitution().getStationNumber().equals(stationNumber)) {
                return vistaPatient;
            }
        }
        return null;
    }
    

    /**
     * Serialized for output to web clients. Always ONE with a scale of 2.
     */
    @Transient
    @JsonProperty
    public BigDecimal getIntensity() {
        // Always 1.00 (value one, scale two), whatever was passed to setIntensity.
        return BigDecimal.ONE.setScale(2, RoundingMode.HALF_UP);
    }
    
    /**
     * Accepted but ignored; the intensity is not stored.
     */
    public void setIntensity(BigDecimal intensity) {
    }

	@Override
	protected boolean requiredEquals(Patient other) {
		// Two patients are equal here when both ICN and last name match; null equals null.
		return new EqualsBuilder()
	            .append(this.getICN(), other.getICN())
	            .append(this.getLastName(), other.getLastName())
	            .isEquals();
	}

	@Override
	protected int requiredHashCode() {
	        // Uses the same two fields as requiredEquals, so equal patients hash alike.
	        return new HashCodeBuilder()
	            .append(this.getICN())
	            .append(this.getLastName())
	            .toHashCode();
	}

	@Override
	public int compareTo(Patient other) {
	        // Zero is returned only when equals says so.
	        if (this.equals(other)) return 0;
	        // Orders by display name, then ICN, then last name. Any result, including a tie on all
	        // three keys, is collapsed to 1 or -1, so two unequal patients never compare as 0 and
	        // a TreeSet keeps both.
	        return (new CompareToBuilder()
	            .append(this.getDisplayNameLastFirst(), other.getDisplayNameLastFirst())
	            .append(this.getICN(), other.getICN())
	            .append(this.getLastName(), other.getLastName())
	            .toComparison() > 0 ? 1 : -1);
	}

	@Override
	public String toString() {
		// Gives "Patient " followed by the display name.
		return Patient.class.getSimpleName() + " " + this.getDisplayNameLastFirst();
	}

	// Loaded lazily from GENDER_ID.
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "GENDER_ID")
    @JsonProperty
    public Gender getGender() {
        return gender;
    }
    
    public void setGender(Gender gender) {
        this.gender = gender;
    }
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SSN_VERIFICATION_STATUS_ID")
    @JsonProperty
    public SSNVerificationStatus getSsnVerificationStatus() {
        return ssnVerificationStatus;
    }

    public void setSsnVerificationStatus(SSNVerificationStatus ssnVerificationStatus) {
        this.ssnVerificationStatus = ssnVerificationStatus;
    }

    /**
     * ROI (Release of Information) indicator.
     */
    @Column(name = "ROI_INDICATOR")
    @Type(type = "yes_no")
    public boolean isRoiSigned() {
        return roiSigned;
    }

    public void setRoiSigned(boolean roiSigned) {
        this.roiSigned = roiSigned;
    }
    

    /**
     * Sensitive patient indicator.
     */
    @Column(name = "SENSITIVE_PATIENT_IND")
    @Type(type = "yes_no")
    public boolean isSensitivePatient() {
        return sensitivePatient;
    }

    public void setSensitivePatient(boolean sensitivePatient) {
        this.sensitivePatient = sensitivePatient;
    }
    
    @Column(name = "FIRST_NAME", length = 30)
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "MIDDLE_NAME", length = 30)
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @Column(name = "LAST_NAME", length = 40)
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    // The column allows up to 15 characters, so values other than 9 characters can occur; the SSN
    // display methods pass those through unformatted.
    @Column(name = "SSN", length = 15)
    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }
    
 

    @Column(name = "ADDR_CITY")
    @JsonProperty
    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    @Column(name = "ADDR_STATE")
	@JsonProperty
    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    @Column(name = "PHONE") 
    public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

    @Column(name = "PSEUDO_SSN", length = 9) 
    public String getPseudoSsn() {
		return pseudoSsn;
	}

	public void setPseudoSsn(String pseudoSsn) {
		this.pseudoSsn = pseudoSsn;
	}

    @Column(name = "FORMER_LAST_NAME", length = 40)
    public String getFormerLastName() {
        return formerLastName;
    }

    public void setFormerLastName(String formerLastName) {
        this.formerLastName = formerLastName;
    }

    @Column(name = "PREFIX", length = 20)
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Column(name = "SUFFIX", length = 20)
    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Column(name = "VPID_VALUE", length = 30)
    public String getVpidValue() {
        return vpidValue;
    }

    public void setVpidValue(String vpidValue) {
        this.vpidValue = vpidValue;
    }

    // Hibernate's yes_no type stores the boolean as a 'Y' or 'N' character, as for the ROI and
    // sensitive indicators.
    @Type(type = "yes_no")
    @Column(name = "PATIENT_VERIFIED_IND")
    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
    
    @Column(name = "EMAIL_ADDRESS", length = 128)
    public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

    // At most 7 characters.
    @Column(name = "HOME_STATION_NUMBER", length = 7)
    public String getHomeStationNumber() {
		return homeStationNumber;
	}

	public void setHomeStationNumber(String homeStationNumber) {
		this.homeStationNumber = homeStationNumber;
	}
	
	@Column(name = "ICN")
	public String getICN() {
		return ICN;
	}

	public void setICN(String iCN) {
		ICN = iCN;
	}

	/**
     * Not directly writable; the column is neither inserted nor updated.
     */
	@Column(name = "BASE_ICN", insertable = false, updatable = false)
	public String getBaseICN() {
		return baseICN;
	}

	// The column is never written, so this changes only the in-memory value until the entity is
	// reloaded.
	public void setBaseICN(String baseICN) {
		this.baseICN = baseICN;
    }
    
    // Lazy, naturally sorted and loaded in batches of 3, with no cascade and no null guard, so the
    // getter can return null and saving the patient does not save these requests.
    @OneToMany(mappedBy = "patient", fetch = FetchType.LAZY)
    @SortNatural 
    @BatchSize(size = 3)
    public SortedSet<MultiPCP> getMultiplePCPRequests() {
        return multiplePCPRequests;
    }

    public void setMultiplePCPRequests(SortedSet<MultiPCP> multiplePCPRequests) {
        this.multiplePCPRequests = multiplePCPRequests;
    }

    // CascadeType.ALL means persisting, merging or removing the patient does the same to its
    // VistaPatient rows. Batches of 5 are loaded lazily in natural order.
    @OneToMany(mappedBy = "patient", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @SortNatural 
    @BatchSize(size = 5)
    public SortedSet<VistaPatient> getVistaPatients() {
        if (vistaPatients == null) {
            // A new, unsaved patient gets an empty TreeSet here, so
            // getVistaPatientForStationNumber simply finds nothing.
            vistaPatients = new TreeSet<>();
        }
        return vistaPatients;
    }

    public void setVistaPatients(SortedSet<VistaPatient> vistaPatients) {
        this.vistaPatients = vistaPatients;
    }
    
    @Column(name = "BIRTH_DATE")
    @JsonSerialize(using = LocalDateSerializer.class)
    @Type(type="persistentLocalDate")
    public LocalDate getBirthDate() {
        return birthDate;
    }

    // Package-private, so outside callers change the date through setVistaBirthDate and the two
    // stored forms stay in step.
    void setBirthDate(LocalDate birthDate) {
        this.birthDate = birthDate;
    }
    
    @Column(name = "BIRTH_DATE_VISTA_FORMAT")
    String getBirthDateFromVista() {
        return birthDateFromVista;
    }

    void setBirthDateFromVista(String birthDateFromVista) {
        this.birthDateFromVista = birthDateFromVista;
    }
    
    @Column(name = "DEATH_DATE")
    @JsonSerialize(using = LocalDateSerializer.class)
    @Type(type="persistentLocalDate")
    public LocalDate getDeathDate() {
        return deathDate;
    }

    // Package-private; setVistaDeathDate is the public path that also updates the raw string.
    void setDeathDate(LocalDate deathDate) {
        this.deathDate = deathDate;
    }

    @Column(name = "DEATH_DATE_VISTA_FORMAT")
    String getDeathDateFromVista() {
        return deathDateFromVista;
    }

    // Writing this directly does not reset the cached vistaDeathDate, whereas setVistaDeathDate
    // does.
    void setDeathDateFromVista(String deathDateFromVista) {
        this.deathDateFromVista = deathDateFromVista;
    }
    


    // No cascade, so assignments are saved on their own; the getter creates an empty list when
    // none was set.
    @OneToMany(mappedBy = "patient", fetch = FetchType.LAZY)
    public List<PatientAssignment> getAssignments() {
        if (assignments == null) {
            assignments = new ArrayList<>();
        }
        return assignments;
    }

    public void setAssignments(List<PatientAssignment> assignments) {
        this.assignments = assignments;
    }
    
    /*
     * Used by some of the patient search queries, not currently used as a model value.
     */
    @Column(name = "LASTNAME_SSN", insertable = false, updatable = false)
    public String getLastInitialPlusLast4Ssn() {
        return lastInitialPlusLast4Ssn;
    }

    // The column is neither inserted nor updated, so this affects only the loaded object.
    public void setLastInitialPlusLast4Ssn(String lastInitialPlusLast4Ssn) {
        this.lastInitialPlusLast4Ssn = lastInitialPlusLast4Ssn;
    }
}
