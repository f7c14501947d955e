/*
 * Root element names the repository XML may use; LicenseRepository accepts ServerRepository from
 * these.
 */
package app.licensing;

/**
 * Constants for xml document tags.
 */
public interface RepositoryTags {
    public static final String licenseRepositoriesTag = "LicenseRepositories";
    public static final String localRepositoryTag = "LocalRepository";
    public static final String serverRepositoryTag = "ServerRepository";
}
