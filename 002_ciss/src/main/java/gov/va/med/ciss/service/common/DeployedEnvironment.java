package gov.va.med.ciss.service.common;

/**
 * The environments CISS is deployed to; the key is the value of the cissEnv setting.
 */
public enum DeployedEnvironment {
	LOCAL("local"),
	DEVINT("devint"),
	SQA("sqa"),
	PROD("prod");

	private String key;

	private DeployedEnvironment(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
