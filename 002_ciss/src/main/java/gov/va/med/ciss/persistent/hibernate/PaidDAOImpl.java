package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.person.MatchPerson;
import gov.va.med.ciss.model.person.PersonPaidMatch;
import gov.va.med.ciss.model.person.external.PaidPerson;
import gov.va.med.ciss.model.terminology.Gender;
import gov.va.med.ciss.model.terminology.ReconcileStatus;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.paid.PaidDAO;
import gov.va.med.ciss.service.paid.PaidLoadErrors;
import gov.va.med.ciss.service.paid.PaidLoadLog;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of the PAID DAO interface: loads the PAID staff extract
 * into the PAID load table, cleans it, and reconciles its rows with the CISS
 * person table.
 * <p>
 * The extract is described by a bcp (non-XML) format file, as SQL Server's
 * BULK INSERT reads it: a version line, the number of fields, then a line per
 * field of the data file:
 * <pre>
 * 1  SQLCHAR  0  9   "|"     1  SSN        ""
 * 2  SQLCHAR  0  35  "\r\n"  2  LAST_NAME  SQL_Latin1_General_CP1_CI_AS
 * </pre>
 * A field ends at its terminator, or after its length when the terminator is
 * empty; fields whose server column is 0 are skipped. Rows that cannot be read
 * or converted go to the error file, with the reasons in the error file's
 * ".Error.Txt" companion.
 */
public class PaidDAOImpl extends CommonLoadDAOImpl implements PaidDAO {

	private static final long serialVersionUID = 3790431151227315623L;

	private static final Logger logger = LoggerFactory.getLogger(PaidDAOImpl.class);

	/**
	 * Table and column names as the database knows them, not entity or property names; only
	 * getValidEmailDomainQuery takes them.
	 */
	private static final String PAID_LOAD_TABLE = "ciss.paid_load";
	private static final String WORK_EMAIL = "emailaddress";

	private static final String PAID_PERSON = PaidPerson.class.getName();
	private static final String MATCH_PERSON = MatchPerson.class.getName();
	private static final String PAID_MATCH = PersonPaidMatch.class.getName();

	/** Rows not yet reconciled: those of the current load. */
	private static final String UNPROCESSED = " p.reconcileStatus is null";

	/**
	 * Groups: 1 host field order, 4 field length, 5 terminator between the quotes with its
	 * backslash escapes kept, 6 server column, 7 column name; data type, prefix length and
	 * collation are matched but not used. For 2 SQLCHAR 0 35 "\r\n" 2 LAST_NAME this gives 2, 35,
	 * the four characters \r\n, 2 and LAST_NAME.
	 */
	private static final Pattern FORMAT_LINE = Pattern.compile(
			"^\\s*(\\d+)\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+\"((?:[^\"\\\\]|\\\\.)*)\"\\s+(\\d+)\\s+(\\S+)(?:\\s+\\S+)?\\s*$");

	/**
	 * parseDate picks a pattern by the text's length: 8 characters for yyyyMMdd, 10 for the other
	 * two, tried in this order.
	 */
	private static final String[] DATE_FORMATS = { "yyyyMMdd", "MM/dd/yyyy", "yyyy-MM-dd" };

	/** The columns of the PAID load table a format file may name. */
	private static final Map<String, PaidColumn> COLUMNS = new LinkedHashMap<String, PaidColumn>();

	static {
		// Keys are upper case because readFormatFile upper-cases column names before looking them
		// up. Each length is the most characters a trimmed value may have.
		text("SSN", 9, PaidPerson::setSsn);
		text("LAST_NAME", 35, PaidPerson::setLastName);
		text("FIRST_NAME", 35, PaidPerson::setFirstName);
		text("MIDDLE_NAME", 35, PaidPerson::setMiddleName);
		// 10 fits both ten-character date patterns; parseDate's IllegalArgumentException becomes
		// the row's rejection reason in setValues.
		COLUMNS.put("DATE_OF_BIRTH", new PaidColumn(10, PaidDAOImpl::parseDate, (p, v) -> p.setDateOfBirth((Date) v)));
		text("GENDER_CODE", 1, PaidPerson::setGenderCode);
		text("STATION_NUMBER", 7, PaidPerson::setStationNumber);
		text("EMAILADDRESS", 100, PaidPerson::setEmailAddress);
		text("ADDRESS_LINE1", 100, PaidPerson::setAddressLine1);
		text("ADDRESS_LINE2", 100, PaidPerson::setAddressLine2);
		text("CITY", 50, PaidPerson::setCity);
		text("STATE", 2, PaidPerson::setState);
		text("ZIP_CODE", 10, PaidPerson::setZipCode);
		text("WORK_PHONE", 20, PaidPerson::setWorkPhone);
		text("OCCUPATION_TITLE", 100, PaidPerson::setOccupationTitle);
	}

	/**
	 * Text is set unconverted; an empty field stays an empty string until updateEmptyStrToNull.
	 */
	private static void text(String column, int length, BiConsumer<PaidPerson, String> setter) {
		COLUMNS.put(column, new PaidColumn(length, v -> v, (p, v) -> setter.accept(p, (String) v)));
	}

	/**
	 * Loads the PAID extract into the PAID load table.
	 * 
	 * @param dataFileName the PAID extract
	 * @param formatFileName the bcp format file describing the extract
	 * @param errorFileName the file the rejected rows are written to
	 * @param batchSize rows written to the database at a time
	 * @param maxErrorCount rejected rows tolerated; one more stops the load
	 * @return the number of rows loaded
	 */
	@Override
	@Transactional
	public Integer loadData(String dataFileName, String formatFileName, String errorFileName, int batchSize,
			int maxErrorCount) {
		// Both files are read before the delete below, so an unreadable or malformed file throws
		// with the earlier rows still in place.
		List<FormatField> format = readFormatFile(formatFileName);
		String data;
		try {
			// ISO-8859-1 maps every byte to one character, so any byte sequence decodes and a
			// fixed field length counts bytes.
			data = new String(Files.readAllBytes(Paths.get(dataFileName)), StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Cannot read PAID data file " + dataFileName, e);
		}

		// rows of earlier loads go, except those still waiting on a user to reconcile them
		bulkUpdate(em.createQuery("delete from " + PAID_PERSON + " p where not exists (select m from " + PAID_MATCH
				+ " m where m.paidPerson = p)"));

		// Rows are tagged with the latest load log by start date; with no log they get a null id.
		PaidLoadLog currentLog = getCurrentPaidLoadLog();
		Long loadLogId = currentLog != null ? currentLog.getId() : null;

		List<String> rejectedRows = new ArrayList<String>();
		List<String> reasons = new ArrayList<String>();
		List<PaidPerson> batch = new ArrayList<PaidPerson>();
		int loaded = 0;
		int rowNumber = 0;
		int pos = 0;
		// A batch size below 1 flushes after every row.
		int size = Math.max(batchSize, 1);

		// Rows are not split on line breaks: a row is read field by field in host order, and the
		// last field's terminator ends it.
		while (pos < data.length()) {
			rowNumber++;
			int rowStart = pos;
			Map<String, String> values = new HashMap<String, String>();
			String error = null;
			for (FormatField field : format) {
				int end;
				int next;
				if (field.terminator.isEmpty()) {
					// A fixed-length field cut short by the end of the data yields a shorter
					// value, not an error.
					end = Math.min(pos + field.length, data.length());
					next = end;
				} else {
					end = data.indexOf(field.terminator, pos);
					if (end < 0) {
						// the last field of the last row may miss its terminator
						end = data.length();
						next = end;
						// Reference comparison holds, as each FormatField is a separate object.
						if (field != format.get(format.size() - 1)) {
							error = "row ends before field " + field.hostOrder;
						}
					} else {
						next = end + field.terminator.length();
					}
				}
				if (error == null && field.column != null) {
					values.put(field.column, data.substring(pos, end));
				}
				// On an error pos is already at the end of the data, so the broken row is the last
				// one read.
				pos = next;
				if (error != null) {
					break;
				}
			}
			String rawRow = data.substring(rowStart, pos);
			// A line break after the last row reads as a blank row flagged with an error; it is
			// skipped here, not rejected, though rowNumber counts it.
			if (StringUtils.isBlank(rawRow)) {
				continue;
			}

			PaidPerson person = new PaidPerson();
			person.setLoadLogId(loadLogId);
			if (error == null) {
				error = setValues(person, values);
			}
			if (error != null) {
				// The row terminator is stripped because writeErrorFiles adds its own line
				// separator.
				rejectedRows.add(StringUtils.stripEnd(rawRow, "\r\n"));
				reasons.add("Row " + rowNumber + ": " + error);
				// With maxErrorCount 0 the first rejected row stops the load. The error files are
				// written before throwing; the runtime exception rolls back the transaction, the
				// deletion of earlier rows included.
				if (rejectedRows.size() > maxErrorCount) {
					writeErrorFiles(errorFileName, rejectedRows, reasons);
					throw new InvalidDataAccessResourceUsageException("PAID load of " + dataFileName + " stopped: "
							+ rejectedRows.size() + " rows rejected, at most " + maxErrorCount + " allowed");
				}
				continue;
			}

			em.persist(person);
			batch.add(person);
			loaded++;
			if (batch.size() >= size) {
				flushBatch(batch);
			}
		}
		flushBatch(batch);
		// With no rejected rows nothing is written, so an error file already on disk is left as it
		// was.
		writeErrorFiles(errorFileName, rejectedRows, reasons);
		logger.info("PAID load of " + dataFileName + ": " + loaded + " rows loaded, " + rejectedRows.size() + " rejected");
		return loaded;
	}

	/**
	 * Detaching the flushed rows keeps the persistence context from holding every row of the
	 * extract; later changes to them are not tracked.
	 */
	private void flushBatch(List<PaidPerson> batch) {
		em.flush();
		for (PaidPerson person : batch) {
			em.detach(person);
		}
		batch.clear();
	}

	/**
	 * Converts and sets the values of a row; returns the reason the row is rejected, or null.
	 */
	private static String setValues(PaidPerson person, Map<String, String> values) {
		for (Map.Entry<String, String> value : values.entrySet()) {
			// Never null: readFormatFile rejects any column not in COLUMNS.
			PaidColumn column = COLUMNS.get(value.getKey());
			// The length is checked after trimming: "  SMITH  " counts 5 characters.
			String text = value.getValue().trim();
			if (text.length() > column.length) {
				return value.getKey() + " longer than " + column.length + " characters";
			}
			try {
				column.setter.accept(person, column.converter.apply(text));
			} catch (IllegalArgumentException e) {
				return value.getKey() + ": " + e.getMessage();
			}
		}
		return null;
	}

	/**
	 * An empty value means no date. Parsing is strict, so a 30th of February is rejected rather
	 * than rolled into March.
	 */
	private static Date parseDate(String text) {
		if (text.isEmpty()) {
			return null;
		}
		for (String pattern : DATE_FORMATS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			try {
				// DateFormat.parse accepts trailing text, so the length must equal the pattern's
				// for the whole value to be read.
				if (text.length() == pattern.length()) {
					return format.parse(text);
				}
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		throw new IllegalArgumentException("not a date: " + text);
	}

	/**
	 * Blank lines are ignored; the first remaining line is not checked, and the second must give
	 * the number of field lines that follow.
	 */
	private static List<FormatField> readFormatFile(String formatFileName) {
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(formatFileName), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Cannot read PAID format file " + formatFileName, e);
		}
		List<String> content = new ArrayList<String>();
		for (String line : lines) {
			if (StringUtils.isNotBlank(line)) {
				content.add(line);
			}
		}
		if (content.size() < 2) {
			throw new InvalidDataAccessResourceUsageException("PAID format file " + formatFileName + " has no fields");
		}
		int fieldCount = Integer.parseInt(content.get(1).trim());
		if (content.size() - 2 != fieldCount) {
			throw new InvalidDataAccessResourceUsageException("PAID format file " + formatFileName + " declares "
					+ fieldCount + " fields but describes " + (content.size() - 2));
		}
		List<FormatField> fields = new ArrayList<FormatField>();
		for (String line : content.subList(2, content.size())) {
			Matcher m = FORMAT_LINE.matcher(line);
			if (!m.matches()) {
				throw new InvalidDataAccessResourceUsageException("Bad line in PAID format file " + formatFileName + ": " + line);
			}
			FormatField field = new FormatField();
			field.hostOrder = Integer.parseInt(m.group(1));
			field.length = Integer.parseInt(m.group(4));
			field.terminator = unescape(m.group(5));
			// A server column of 0 leaves column null: the field is read past but not loaded.
			if (!"0".equals(m.group(6))) {
				field.column = m.group(7).toUpperCase();
				if (!COLUMNS.containsKey(field.column)) {
					throw new InvalidDataAccessResourceUsageException("PAID format file " + formatFileName
							+ " names unknown column " + m.group(7));
				}
			}
			fields.add(field);
		}
		// Fields are read from the data in host order, whatever order their lines are in.
		fields.sort((a, b) -> Integer.compare(a.hostOrder, b.hostOrder));
		return fields;
	}

	/**
	 * The escapes \t, \n, \r and \0 become their characters; any other escaped character stands
	 * for itself, so \\ gives one backslash.
	 */
	private static String unescape(String terminator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < terminator.length(); i++) {
			char c = terminator.charAt(i);
			if (c == '\\' && i + 1 < terminator.length()) {
				char e = terminator.charAt(++i);
				switch (e) {
				case 't': sb.append('\t'); break;
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case '0': sb.append('\0'); break;
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Rows go out in ISO-8859-1, as they were read, and reasons in UTF-8. Existing files are
	 * overwritten; a blank file name writes nothing.
	 */
	private static void writeErrorFiles(String errorFileName, List<String> rejectedRows, List<String> reasons) {
		if (rejectedRows.isEmpty() || StringUtils.isBlank(errorFileName)) {
			return;
		}
		Path errorFile = Paths.get(errorFileName);
		try (Writer rows = Files.newBufferedWriter(errorFile, StandardCharsets.ISO_8859_1);
				Writer why = Files.newBufferedWriter(Paths.get(errorFileName + ".Error.Txt"), StandardCharsets.UTF_8)) {
			for (String row : rejectedRows) {
				rows.write(row);
				rows.write(System.lineSeparator());
			}
			for (String reason : reasons) {
				why.write(reason);
				why.write(System.lineSeparator());
			}
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Cannot write PAID error file " + errorFileName, e);
		}
	}

	@Override
	public List<VAFacility> getReconcileDutyStations(Long code) {
		// code is compared with the rows' load log id; only rows awaiting a user (status created)
		// that have a duty station count.
		return em.createQuery("select distinct p.dutyStation from " + PAID_PERSON + " p where p.loadLogId = :loadLogId"
				+ " and p.reconcileStatus.code = :created and p.dutyStation is not null", VAFacility.class)
				.setParameter("loadLogId", code)
				.setParameter("created", ReconcileStatus.RECONCILE_STATUS_CREATED)
				.getResultList();
	}

	@Override
	public List<PaidLoadLog> getPaidLoadLogHistory() {
		return em.createQuery("select l from " + PaidLoadLog.class.getName() + " l order by l.loadStartDate desc", PaidLoadLog.class)
				.getResultList();
	}

	@Override
	public PaidLoadLog getCurrentPaidLoadLog() {
		List<PaidLoadLog> logs = em.createQuery("select l from " + PaidLoadLog.class.getName()
				+ " l order by l.loadStartDate desc", PaidLoadLog.class)
				.getResultList();
		return logs.isEmpty() ? null : logs.get(0);
	}

	@Override
	@Transactional
	public PaidLoadLog createPaidLoadLog(PaidLoadLog log) {
		super.persist(log);
		return log;
	}

	@Override
	@Transactional
	public PaidLoadLog updatePaidLoadLog(PaidLoadLog log) {
		return super.mergeAndFlush(log);
	}

	@Override
	@Transactional
	public PaidLoadErrors createPaidLoadErrors(PaidLoadErrors errors) {
		super.persist(errors);
		return errors;
	}

	/**
	 * Sets the blank text values of the loaded rows to null.
	 */
	@Override
	@Transactional
	public Integer updateEmptyStrToNull() {
		int count = 0;
		for (String property : new String[] { "ssn", "lastName", "firstName", "middleName", "genderCode", "stationNumber",
				"emailAddress", "addressLine1", "addressLine2", "city", "state", "zipCode", "workPhone", "occupationTitle" }) {
			// Each property is a separate update, so the count is per field: a row with three
			// blank fields adds 3.
			count += bulkUpdate(em.createQuery("update " + PAID_PERSON + " p set p." + property + " = null where" + UNPROCESSED
					+ " and trim(p." + property + ") = ''"));
		}
		return count;
	}

	/**
	 * Sets the e-mail addresses of the loaded rows that are not of the form name@domain.tld to null.
	 */
	@Override
	@Transactional
	public Integer updateInvalidEmailToNull() {
		return bulkUpdate(em.createQuery("update " + PAID_PERSON + " p set p.emailAddress = null where" + UNPROCESSED
				+ " and p.emailAddress is not null and (p.emailAddress not like '%_@_%._%' or p.emailAddress like '% %'"
				+ " or p.emailAddress like '%@%@%')"));
	}

	/**
	 * Sets the duty station of the loaded rows from their station number.
	 */
	@Override
	@Transactional
	public Integer updateDutyStations() {
		// One update per distinct station number; a number with no facility sets the duty station
		// to null. The count is of rows, not stations.
		List<String> stationNumbers = em.createQuery("select distinct p.stationNumber from " + PAID_PERSON + " p where"
				+ UNPROCESSED + " and p.stationNumber is not null", String.class).getResultList();
		int count = 0;
		for (String stationNumber : stationNumbers) {
			List<VAFacility> facilities = em.createQuery("select f from " + VAFacility.class.getName() + " f where f.code = :code",
					VAFacility.class).setParameter("code", stationNumber).getResultList();
			// When facilities share a code, the first returned is used.
			VAFacility facility = facilities.isEmpty() ? null : facilities.get(0);
			count += bulkUpdate(em.createQuery("update " + PAID_PERSON + " p set p.dutyStation = :facility where" + UNPROCESSED
					+ " and p.stationNumber = :stationNumber")
					.setParameter("facility", facility)
					.setParameter("stationNumber", stationNumber));
		}
		return count;
	}

	/**
	 * Deletes the loaded rows that cannot identify a person: no nine-digit SSN, no
	 * last name or no date of birth.
	 */
	@Override
	@Transactional
	public Integer deleteInvalidPatients() {
		List<PaidPerson> rows = unprocessedRows();
		int count = 0;
		for (PaidPerson row : rows) {
			String ssn = row.getSsn();
			// The first three digits may not be 000, 666 or start with 9, digits 4 and 5 not 00
			// and the last four not 0000. The substring calls rely on the nine-digit match before
			// them, as && stops at the first false.
			boolean validSsn = ssn != null && ssn.matches("\\d{9}") && !ssn.startsWith("000") && !ssn.startsWith("666")
					&& !ssn.startsWith("9") && !"00".equals(ssn.substring(3, 5)) && !"0000".equals(ssn.substring(5));
			if (!validSsn || StringUtils.isBlank(row.getLastName()) || row.getDateOfBirth() == null) {
				em.remove(row);
				count++;
			}
		}
		em.flush();
		return count;
	}

	/**
	 * Deletes the loaded rows whose SSN an earlier row of the load already has.
	 */
	@Override
	@Transactional
	public Integer deleteDuplicatePatients() {
		// Rows come ordered by id, so the row with the lowest id keeps each SSN; rows with a null
		// SSN count as sharing one.
		Map<String, PaidPerson> first = new HashMap<String, PaidPerson>();
		int count = 0;
		for (PaidPerson row : unprocessedRows()) {
			if (first.containsKey(row.getSsn())) {
				em.remove(row);
				count++;
			} else {
				first.put(row.getSsn(), row);
			}
		}
		em.flush();
		return count;
	}

	@Override
	@Transactional
	public void deleteNonGovEmailAddress() {
		// Pending changes are flushed so the statement sees them, and the context is cleared
		// afterwards so no entity read before it is used with outdated values.
		em.flush();
		executeQuery(getValidEmailDomainQuery(PAID_LOAD_TABLE, WORK_EMAIL));
		em.clear();
	}

	/**
	 * Runs a bulk update or delete; the entities already read are dropped from the
	 * persistence context, which such statements bypass.
	 */
	private int bulkUpdate(Query query) {
		// Without this flush the statement would miss pending changes, and clear() would then drop
		// them unwritten.
		em.flush();
		int count = query.executeUpdate();
		em.clear();
		return count;
	}

	/**
	 * Marks for reconciliation by a user the loaded rows whose SSN more than one CISS
	 * person has, with a match to each of those persons.
	 * 
	 * @return the number of rows marked
	 */
	@Override
	@Transactional
	public Integer processDuplicates() {
		// Rows marked here get status created and so leave UNPROCESSED: updatePatient and
		// addPatients skip them, and their matches keep them through the delete at the start of
		// the next load.
		ReconcileStatus created = reconcileStatus(ReconcileStatus.RECONCILE_STATUS_CREATED);
		int count = 0;
		for (PaidPerson row : unprocessedRows()) {
			List<MatchPerson> persons = personsWithSsn(row.getSsn());
			if (persons.size() > 1) {
				for (MatchPerson person : persons) {
					PersonPaidMatch match = new PersonPaidMatch();
					match.setPaidPerson(row);
					match.setMatchPerson(person);
					match.setReconcileStatus(created);
					// Both sides of the association are set so the row's matches are current in
					// this session.
					row.getMatches().add(match);
					em.persist(match);
				}
				row.setReconcileStatus(created);
				count++;
			}
		}
		em.flush();
		return count;
	}

	/**
	 * Updates the CISS person that each loaded row's SSN identifies with the row's
	 * name, date of birth and gender, and marks the row reconciled.
	 * 
	 * @return the number of persons updated
	 */
	@Override
	@Transactional
	public Integer updatePatient() {
		// Only rows matching exactly one person: rows matching none are left to addPatients, rows
		// matching several to processDuplicates.
		ReconcileStatus reconciled = reconcileStatus(ReconcileStatus.RECONCILE_STATUS_RECONCILED);
		int count = 0;
		for (PaidPerson row : unprocessedRows()) {
			List<MatchPerson> persons = personsWithSsn(row.getSsn());
			if (persons.size() == 1) {
				reconcile(row, persons.get(0), reconciled);
				count++;
			}
		}
		em.flush();
		return count;
	}

	/** Gives the person the row's name, date of birth and gender, and marks the row reconciled to it. */
	private void reconcile(PaidPerson row, MatchPerson person, ReconcileStatus reconciled) {
		person.setLastName(row.getLastName());
		person.setFirstName(row.getFirstName());
		person.setMiddleName(row.getMiddleName());
		person.setDateOfBirth(row.getDateOfBirth());
		if (row.getGenderCode() != null) {
			person.setGender(gender(row.getGenderCode()));
		}
		row.setPerson(person);
		row.setReconcileStatus(reconciled);
	}

	/**
	 * Adds a CISS person for each loaded row whose SSN no person has, and marks the
	 * row reconciled.
	 * 
	 * @return the number of persons added
	 */
	@Override
	@Transactional
	public Integer addPatients() {
		ReconcileStatus reconciled = reconcileStatus(ReconcileStatus.RECONCILE_STATUS_RECONCILED);
		int count = 0;
		for (PaidPerson row : unprocessedRows()) {
			if (personsWithSsn(row.getSsn()).isEmpty()) {
				MatchPerson person = new MatchPerson();
				// reconcile does not copy the SSN.
				person.setSsn(row.getSsn());
				reconcile(row, person, reconciled);
				em.persist(person);
				count++;
			}
		}
		em.flush();
		return count;
	}

	/**
	 * Copies the address of the reconciled rows to their persons.
	 * 
	 * @return the number of persons changed
	 */
	@Override
	@Transactional
	public Integer updateAddress() {
		int count = 0;
		// All five address fields are copied when any differs, so a null in the row clears the
		// person's value.
		for (PaidPerson row : reconciledRows()) {
			MatchPerson person = row.getPerson();
			if (!Objects.equals(person.getAddressLine1(), row.getAddressLine1())
					|| !Objects.equals(person.getAddressLine2(), row.getAddressLine2())
					|| !Objects.equals(person.getCity(), row.getCity())
					|| !Objects.equals(person.getState(), row.getState())
					|| !Objects.equals(person.getZipCode(), row.getZipCode())) {
				person.setAddressLine1(row.getAddressLine1());
				person.setAddressLine2(row.getAddressLine2());
				person.setCity(row.getCity());
				person.setState(row.getState());
				person.setZipCode(row.getZipCode());
				count++;
			}
		}
		em.flush();
		return count;
	}

	/**
	 * Copies the e-mail address of the reconciled rows that have one to their persons.
	 * 
	 * @return the number of persons changed
	 */
	@Override
	@Transactional
	public Integer updateEmail() {
		int count = 0;
		for (PaidPerson row : reconciledRows()) {
			MatchPerson person = row.getPerson();
			if (row.getEmailAddress() != null && !row.getEmailAddress().equalsIgnoreCase(person.getEmail())) {
				person.setEmail(row.getEmailAddress());
				count++;
			}
		}
		em.flush();
		return count;
	}

	/**
	 * Copies the work profile (duty station, occupation title, work telephone) of the
	 * reconciled rows to their persons.
	 * 
	 * @return the number of persons changed
	 */
	@Override
	@Transactional
	public Integer updateWorkprofile() {
		int count = 0;
		for (PaidPerson row : reconciledRows()) {
			MatchPerson person = row.getPerson();
			// Copied together when any differs; null values in the row overwrite the person's.
			if (!Objects.equals(person.getDutyStation(), row.getDutyStation())
					|| !Objects.equals(person.getOccupationTitle(), row.getOccupationTitle())
					|| !Objects.equals(person.getWorkPhone(), row.getWorkPhone())) {
				person.setDutyStation(row.getDutyStation());
				person.setOccupationTitle(row.getOccupationTitle());
				person.setWorkPhone(row.getWorkPhone());
				count++;
			}
		}
		em.flush();
		return count;
	}

	private List<PaidPerson> unprocessedRows() {
		return em.createQuery("select p from " + PAID_PERSON + " p where" + UNPROCESSED + " order by p.id", PaidPerson.class)
				.getResultList();
	}

	private List<PaidPerson> reconciledRows() {
		// join fetch reads each row's person in the same query; rows without a person are not
		// returned.
		return em.createQuery("select p from " + PAID_PERSON + " p join fetch p.person where p.reconcileStatus.code = :reconciled",
				PaidPerson.class)
				.setParameter("reconciled", ReconcileStatus.RECONCILE_STATUS_RECONCILED)
				.getResultList();
	}

	private List<MatchPerson> personsWithSsn(String ssn) {
		return em.createQuery("select m from " + MATCH_PERSON + " m where m.ssn = :ssn", MatchPerson.class)
				.setParameter("ssn", ssn)
				.getResultList();
	}

	/**
	 * A missing status throws rather than marking rows with null, which would leave them
	 * unprocessed.
	 */
	private ReconcileStatus reconcileStatus(String code) {
		List<ReconcileStatus> statuses = em.createQuery("select r from " + ReconcileStatus.class.getName() + " r where r.code = :code",
				ReconcileStatus.class).setParameter("code", code).getResultList();
		if (statuses.isEmpty()) {
			throw new InvalidDataAccessResourceUsageException("No reconcile status with code " + code);
		}
		return statuses.get(0);
	}

	private Gender gender(String code) {
		List<Gender> genders = em.createQuery("select g from " + Gender.class.getName() + " g where g.code = :code", Gender.class)
				.setParameter("code", code).getResultList();
		return genders.isEmpty() ? null : genders.get(0);
	}

	/** A field of the data file, as the format file describes it. */
	private static class FormatField {
		private int hostOrder;
		private int length;
		private String terminator;
		/**
		 * Null for a field whose server column is 0.
		 */
		private String column;
	}

	/** A column of the PAID load table: its length, and how a text value is converted and set. */
	private static class PaidColumn {
		private final int length;
		private final Function<String, Object> converter;
		private final BiConsumer<PaidPerson, Object> setter;

		PaidColumn(int length, Function<String, Object> converter, BiConsumer<PaidPerson, Object> setter) {
			this.length = length;
			this.converter = converter;
			this.setter = setter;
		}
	}
}
