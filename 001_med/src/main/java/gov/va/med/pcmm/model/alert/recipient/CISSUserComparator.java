/*
 * Orders CISS users by family, given and middle name, then by hash code to separate users with the
 * same name.
 */
package gov.va.med.pcmm.model.alert.recipient;

import gov.va.med.ciss.model.security.CISSUser;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class CISSUserComparator implements Comparator<CISSUser> {
	@Override
  public int compare(CISSUser o1, CISSUser o2) {
		// Equal users return 0; a hash collision between unequal users with the same names can
		// also give 0.
		if (o1.equals(o2)) {
			return 0;
		}
		return (new CompareToBuilder()
		  .append(o1.getFamilyName(), o2.getFamilyName())
			.append(o1.getGivenName(), o2.getGivenName())
			.append(o1.getMiddleName(), o2.getMiddleName())
			.append(o1.hashCode(), o2.hashCode())
			.toComparison());
	}
}
