/* Stand-in for the host program's interface of a job its scheduler runs. */
package ingen.oasis.interapp.jobs;

import ixraren.chs.UserContext;

public interface JobExecute {
	void run(UserContext context, JobData jd);
}
